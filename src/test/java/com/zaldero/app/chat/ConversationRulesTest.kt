package com.zaldero.app.chat

import com.tencent.imsdk.v2.V2TIMManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.constant.ChatConstant
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import org.junit.After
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

    @After
    fun close() = com.zaldero.app.AppRun.closeAll()

    /**
     * Each call switches the signed-in user to from, so messages from several users can be sent
     * one after another.
     */
    private fun send(from: String, to: String, text: String) {
        ChatTestSupport.signIn(from)
        ChatMessageManager.sendTextMessage(to, null, text)
        ChatTestSupport.idle()
    }

    @Test
    fun otherUnreadLeavesOutTheOpenChatAndOptionallyTheSystemUser() {
        val me = ChatTestSupport.newUser(RoleEnum.EMPLOYER)
        val first = ChatTestSupport.newUser(RoleEnum.WORKER)
        send(first, me, "在吗")
        send(first, me, "活还要人吗")
        send(ChatTestSupport.newUser(RoleEnum.WORKER), me, "你好")
        // The operator's system account is no user of the app: it writes through the IM itself.
        V2TIMManager.getInstance().login(ChatConstant.SYSTEM_USER, "", null)
        ChatMessageManager.sendTextMessage(me, null, "系统通知")
        ChatTestSupport.idle()
        ChatTestSupport.signIn(me)

        // Worked count: two messages from first, one from the second worker and one from the
        // system account make 4, and 1 of them is the system user's. Leaving out first's open
        // conversation leaves 4 - 2 = 2. Passing false also drops the system user's 1, which
        // leaves 1.
        assertEquals(4, ChatConversationManager.noReadCount)
        assertEquals(1, ChatConversationManager.systemNoReadCount)
        val open = ChatManager.userIdToConversationId(first)
        assertEquals(2, ChatConversationManager.getOtherNoReadCount(open))
        assertEquals(1, ChatConversationManager.getOtherNoReadCount(open, false))
        assertEquals(listOf(ChatConstant.SYSTEM_USER), ChatConversationManager.getConversationSystemMessages().map { it.userId })
        assertTrue(ChatConversationManager.getConversationNoSystemMessages().none { it.userId == ChatConstant.SYSTEM_USER })
    }

    @Test
    fun pinnedConversationComesFirst() {
        val me = ChatTestSupport.newUser(RoleEnum.EMPLOYER)
        send(ChatTestSupport.newUser(RoleEnum.WORKER), me, "第一条")
        send(ChatTestSupport.newUser(RoleEnum.WORKER), me, "第二条")
        ChatTestSupport.signIn(me)
        // The last entry is the one pinned, so the test only passes if pinning moves it to the
        // front.
        val last = ChatConversationManager.getConversationMessages().last()

        ChatConversationManager.setConversationTop(last.id, true)
        ChatTestSupport.idle()

        val first = ChatConversationManager.getConversationMessages().first()
        assertEquals(last.userId, first.userId)
        assertTrue(first.isTop)
    }
}
