package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.chat.bean.ChatMessageBean

/** Handles the result for a received message; result 1 reports the event and opens the message's admin URL. */
internal class ReceivedMessageNavigator(
    private val message: ChatMessageBean
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 1) {
            UmengPushMobUtil.submitMob("fastOrderdetail", "window")
            message.adminUrl?.let {
                IntentManager.intentTo(it)?.navigation()
            }
        }
    }
}
