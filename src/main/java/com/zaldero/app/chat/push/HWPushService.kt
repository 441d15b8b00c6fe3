/*
 * Receives callbacks from the HMS push SDK for new tokens, incoming messages and delivery reports.
 * Each callback passes its arguments to the base class and then only logs them; nothing is stored
 * or forwarded.
 */
package com.zaldero.app.chat.push

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.weldatro.framework.utils.LogUtil

class HWPushService : HmsMessageService() {

    override fun onNewToken(token: String?, bundle: Bundle?) {
        super.onNewToken(token, bundle)
        LogUtil.log("华为推送", "token2 = $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        LogUtil.log("华为推送", "RemoteMessage = $message")
    }

    override fun onMessageDelivered(msgId: String?, exception: Exception?) {
        super.onMessageDelivered(msgId, exception)
        LogUtil.log("华为推送", "onMessageDelivered = $msgId")
    }

}
