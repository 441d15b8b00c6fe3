/*
 * Handles Xiaomi push callbacks. A notification click opens the splash route with the whole
 * message attached under key_message. A successful register command hands its first argument, the
 * regId, to PushUtil.registerXiaomiOfflinePush.
 */
package com.zaldero.app.receiver

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.util.PushUtil
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaomiMessageReceiver : PushMessageReceiver() {

    override fun onNotificationMessageClicked(
        context: Context?,
        message: MiPushMessage?
    ) {
        super.onNotificationMessageClicked(context, message)
        ARouter.getInstance().build("/app/splash")
            .withSerializable("key_message", message)
            .navigation()
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        message: MiPushCommandMessage?
    ) {
        val command: String? = message?.command
        val arguments = message?.commandArguments
        // The regId is the first command argument; a null or empty argument list leaves it null,
        // so nothing is registered.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        // Only the register command with result code 0 counts; other commands and failed results
        // are ignored.
        if ("register" == command && message?.resultCode == 0L) {
            LogUtil.log("PushUtil", "示例应用 PushMessageReceiver 小米推送 regId = $cmdArg1")
            cmdArg1?.let {
                PushUtil.registerXiaomiOfflinePush(it)
            }
        }
    }

}
