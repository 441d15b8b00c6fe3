/*
 * Keeps the "ext" extra of the last clicked vivo notification in a companion field, and params
 * hands it out once. Reading params returns the stored text and resets it to an empty string, so a
 * second read gets empty text until another click.
 */
package com.zaldero.app.receiver

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class ViVoMessageReceiver : OpenClientPushMessageReceiver() {
    companion object {
        private var sExt = ""
        val params: String
            get() {
                val params = sExt
                sExt = ""
                return params
            }
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage) {
        val extras = message.params
        sExt = extras["ext"].toString()
        // 自定义点击后的处理
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {

    }
}
