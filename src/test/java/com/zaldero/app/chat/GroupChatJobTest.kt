package com.zaldero.app.chat

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J22: groups. A worker joins an order group and writes in it; the group appears among the
 * order-group conversations with the message, and another member sees it as unread.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatJobTest {

    @Test
    fun messageInOrderGroupIsListedAndUnreadForOthers() {
        val groupId = "22900_finish"
        ChatTestSupport.loginAs("22002", RoleEnum.EMPLOYER)
        ChatGroupManager.joinGroup(groupId)
        ChatTestSupport.idle()

        ChatTestSupport.loginAs("22011", RoleEnum.WORKER)
        ChatGroupManager.joinGroup(groupId)
        ChatTestSupport.idle()
        ChatMessageManager.sendTextMessage(null, groupId, "我到工地了")
        ChatTestSupport.idle()
        val own = ChatConversationManager.conversationOrderGroupMessages.single { it.groupId == groupId }
        assertEquals("我到工地了", own.content)

        ChatTestSupport.loginAs("22002", RoleEnum.EMPLOYER)
        assertEquals(ChatGroupManager.Type.ORDER, ChatGroupManager.getType(groupId))
        assertEquals(1, ChatConversationManager.getGroupNoReadCount(groupId))
        assertEquals(1, ChatConversationManager.orderGroupNoReadCount)
    }
}
