package com.zaldero.app.chat

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.constant.ChatConstant
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Unread counting and sorting in ChatConversationManager, from messages that other users sent
 * before this user logged in.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationRulesTest {

    private fun send(from: String, to: String, text: String) {
        ChatTestSupport.loginAs(from, RoleEnum.WORKER)
        ChatMessageManager.sendTextMessage(to, null, text)
        ChatTestSupport.idle()
    }

    @Test
    fun otherUnreadLeavesOutTheOpenChatAndOptionallyTheSystemUser() {
        send("31011", "31002", "在吗")
        send("31011", "31002", "活还要人吗")
        send("31021", "31002", "你好")
        send(ChatConstant.SYSTEM_USER, "31002", "系统通知")
        ChatTestSupport.loginAs("31002", RoleEnum.EMPLOYER)

        assertEquals(4, ChatConversationManager.noReadCount)
        assertEquals(1, ChatConversationManager.systemNoReadCount)
        val open = ChatManager.userIdToConversationId("31011")
        assertEquals(2, ChatConversationManager.getOtherNoReadCount(open))
        assertEquals(1, ChatConversationManager.getOtherNoReadCount(open, false))
        assertEquals(listOf(ChatConstant.SYSTEM_USER), ChatConversationManager.getConversationSystemMessages().map { it.userId })
        assertTrue(ChatConversationManager.getConversationNoSystemMessages().none { it.userId == ChatConstant.SYSTEM_USER })
    }

    @Test
    fun pinnedConversationComesFirst() {
        send("32011", "32002", "第一条")
        send("32021", "32002", "第二条")
        ChatTestSupport.loginAs("32002", RoleEnum.EMPLOYER)
        val last = ChatConversationManager.getConversationMessages().last()

        ChatConversationManager.setConversationTop(last.id, true)
        ChatTestSupport.idle()

        val first = ChatConversationManager.getConversationMessages().first()
        assertEquals(last.userId, first.userId)
        assertTrue(first.isTop)
    }
}
