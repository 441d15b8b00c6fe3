package com.zaldero.app.chat

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J21: one-to-one chat. An employer sends a text to a worker through the IM stand-in; the chat
 * history and the conversation list both show it.
 */
@RunWith(RobolectricTestRunner::class)
class SingleChatJobTest {

    @Test
    fun sentTextShowsInHistoryAndConversationList() {
        ChatTestSupport.loginAs("21002", RoleEnum.EMPLOYER)

        var sendError: Boolean? = null
        ChatMessageManager.sendTextMessage("21011", null, "明天八点开工") { isError, _ -> sendError = isError }
        ChatTestSupport.idle()
        assertEquals(false, sendError)

        var history: List<ChatMessageBeanView> = emptyList()
        ChatMessageManager.getUserHistory("21011", null, 20) { list ->
            history = list.map { ChatMessageManager.toMessage(it).let { m -> ChatMessageBeanView(m.type, m.text, m.send) } }
        }
        ChatTestSupport.idle()
        assertEquals(listOf(ChatMessageBeanView(MessageType.CHAT_TEXT, "明天八点开工", true)), history)

        val conversation = ChatConversationManager.getConversationMessages().single { it.userId == "21011" }
        assertEquals("明天八点开工", conversation.content)
        assertFalse(conversation.isGroup)
    }

    private data class ChatMessageBeanView(val type: MessageType, val text: String?, val send: Boolean)
}
