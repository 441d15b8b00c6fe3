/*
 * Receives callbacks from the Meizu push SDK but acts only on registration. The push id from a
 * non-null register status is passed to PushUtil.bingMzPushId. Unregister, push-switch, tag and
 * alias status callbacks are accepted and do nothing.
 */
package com.zaldero.app.receiver

import android.content.Context
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.zaldero.app.base.util.PushUtil

class MzPushMsgReceiver : MzPushMessageReceiver() {

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        // A null status skips binding, so no id is passed on.
        registerStatus?.let {
            PushUtil.bingMzPushId(it.getPushId())
        }
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus) {

    }

    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {

    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {

    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {

    }
}
