/*
 * Routes chat messages from ChatMessageManager into the home fragment. Only messages of type
 * CHAT_ADMIN with role ADMIN act, and adminType picks the action: show a new order, open the
 * supplementary prompt with the arrears amount, show a deposit hint, or refresh and play a world
 * voice. The checks are separate ifs, so each message passes all four before the default handler
 * decides the return value. The other callbacks just forward to their defaults.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.google.gson.Gson
import com.weldatro.framework.extends_.toJson
import com.zaldero.app.base.bean.home.WorldVoice
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import java.math.BigDecimal

/**
 * Keeps a reference to the fragment to reach its context, view model and display methods.
 */
class MessageListener(private val homeFragment: HomeNewFragment) :
    ChatMessageManager.OnMessageListener {
    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN &&
            message.adminType == ChatMessageBean.AdminMessageType.NEW_ORDER.type
        ) {
            // Order pushes are dropped when the fragment disallows them or the message is 60000 ms
            // or older by the device clock; for example, a message 45 s old is shown and one 61 s
            // old is not.
            if (homeFragment.isAllowShowNewOrder && System.currentTimeMillis() - message.time < 60000) {
                homeFragment.showNewOrder(message)
            }
        }



        // 欠款
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.ARREARS.type) {
            SupplementaryManager.show(homeFragment.mContext, BigDecimal(message.adminContent))
        }

        // 返还保证金成功
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.ORDER_REPAYMENT_DEPOSIT.type) {
            homeFragment.showMarginHint(message)
        }
        // 全服语音
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.WORLD_VOICE.type) {
            homeFragment.mViewModel.getWorldVoices(homeFragment.mContext)
            if (homeFragment.mViewModel.mWorldVoiceStatus.value == true) {
                // Round-trips adminExt through JSON so Gson can map it onto WorldVoice.
                val worldVoice = Gson().fromJson(message.adminExt.toJson(), WorldVoice::class.java)

                WorldVoicePlayManger.play(worldVoice)
            }

        }

        return super.onReceiverMessage(userId, groupId, message)

    }

    override fun onTopMessage(sessionId: String?, toChatId: String?) {
        super.onTopMessage(sessionId, toChatId)
    }

    override fun onRevokeMessage(sessionId: String) {
        super.onRevokeMessage(sessionId)
    }

    override fun onClearMessage(sessionId: String?) {
        super.onClearMessage(sessionId)
    }

    override fun onLiveSystemMessage(message: String?) {
        super.onLiveSystemMessage(message)
    }

    override fun onSendTextMessage(sessionId: String?,toChatId: String?, message: ChatMessageBean) {
        super.onSendTextMessage(sessionId,toChatId, message)
    }

    override fun onQuickVoiceMessage(
        sessionId: String?,
        voiceUrl: String?,
        message: ChatMessageBean
    ) {
        super.onQuickVoiceMessage(sessionId, voiceUrl, message)
    }
}
