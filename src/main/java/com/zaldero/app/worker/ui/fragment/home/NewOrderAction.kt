/*
 * Button callback for a new-order prompt: only button id 1 acts, logging an event and then opening
 * the message's admin URL.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.chat.bean.ChatMessageBean

class NewOrderAction(private val message: ChatMessageBean) : (Int) -> Unit {
    override fun invoke(buttonId: Int) {
        when (buttonId) {
            1 -> {
                UmengPushMobUtil.submitMob("fastOrderdetail", "window")
                // A null adminUrl still logs the event but navigates nowhere.
                message.adminUrl?.let {
                    IntentManager.intentTo(it)?.navigation()
                }
            }
        }
    }
}
