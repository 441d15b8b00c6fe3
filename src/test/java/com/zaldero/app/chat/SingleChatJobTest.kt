/*
 * Drives one-to-one chat through the app's own routes under Robolectric and checks what the views
 * show. The first test starts one phone as worker only to learn its IM id. It then starts a second
 * phone as employer, who sends through the screen, and finally starts the worker's phone again, so
 * the chat tab and chat screen are read after a fresh start as the receiver. The other tests sign
 * in directly, and the search test sends its messages through ChatMessageManager instead of the
 * screen.
 */
package com.zaldero.app.chat

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.NavigationBar
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.activity.SearchActivity
import com.zaldero.app.chat.ui.activity.SearchConversationMessageActivity
import com.zaldero.app.chat.weiget.ChatRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * One-to-one chat, from the app's own start. An employer opens a chat with a worker and sends
 * two texts, which show as sent; when the worker starts the app, the chat tab lists the conversation with two unread,
 * and opening it from there shows both texts. Searching the chats counts a conversation's matches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SingleChatJobTest {

    @After
    fun close() = AppRun.closeAll()

    /**
     * Waits first so each send falls outside the one-click-a-second window; with two sends in a
     * row, the second click would otherwise land inside it.
     */
    private fun send(chat: ChatActivity, text: String) {
        AppRun.idle(1100) // the chat's buttons take one click a second
        chat.findViewById<EditText>(R.id.et_input).setText(text)
        chat.findViewById<TextView>(R.id.btn_send).performClick()
    }

    @Test
    fun textsReachTheWorkersChatTabAndOpenFromIt() {
        val workerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(workerPhone, RoleEnum.WORKER)
        val worker = ChatTestSupport.imIdOf(workerPhone, RoleEnum.WORKER)
        ChatTestSupport.logout()

        val employerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(employerPhone, RoleEnum.EMPLOYER)
        val employer = ChatTestSupport.imIdOf(employerPhone, RoleEnum.EMPLOYER)
        ARouter.getInstance().build("/chat/chatParent").withString("userId", worker).withString("name", "张师傅").navigation()
        val chat = AppRun.next(ChatActivity::class.java)
        send(chat, "明天八点开工")
        send(chat, "带上工具")
        AppRun.idle()
        // Measuring and laying the list out at 1080x1920 binds its rows, so
        // findViewHolderForAdapterPosition can return them; an unlaid list gives null there and
        // the !! throws.
        val sent = chat.findViewById<ChatRecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Position 1 is the second text sent, read from tv_content_right, the side this test reads
        // for the sender's own messages.
        assertEquals("带上工具", sent.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_content_right).text.toString())
        ChatTestSupport.logout()

        val home = ChatTestSupport.start(workerPhone, RoleEnum.WORKER)
        val bar = ChatTestSupport.shown(home.window.decorView, R.id.navigationbar).single() as NavigationBar
        AppRun.clickText(bar, "消息")
        // The block gives null until the first attached CustomRecyclerView, the all-chats page,
        // has at least one row; that inner RecyclerView is the value waited for.
        val list = AppRun.waitFor {
            // The tab's pages (all, system, customer service) stay attached; the first lists all.
            ChatTestSupport.shown(home.window.decorView, R.id.rv_content).filterIsInstance<CustomRecyclerView>()
                .firstOrNull()?.recyclerView?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        AppRun.idle()
        AppRun.screenshot(home.window.decorView, "chat_tab")
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row must show the employer's nickname, the latest text and an unread count of
        // 2, one for each text sent while the worker was logged out.
        assertEquals(listOf(ChatTestSupport.nicknameOf(employer), "带上工具", "2"),
            listOf(R.id.tv_name, R.id.tv_content, R.id.tv_count).map { row.findViewById<TextView>(it).text.toString() })

        row.performClick()
        val opened = AppRun.next(ChatActivity::class.java)
        AppRun.idle()
        AppRun.screenshot(opened.window.decorView, "chat_screen")
        val rows = opened.findViewById<ChatRecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Each row is read from tv_content_left, so both texts must show as received, oldest
        // first.
        val texts = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_content_left).text.toString() }
        assertEquals(listOf("明天八点开工", "带上工具"), texts)
    }

    /**
     * Searching the chats: a conversation with several matches shows their count and opens the
     * search inside it; a conversation with one match shows that message.
     */
    @Test
    fun searchCountsSeveralMatchesAndOpensThemInTheirConversation() {
        // All three messages contain 钢筋: two go to one worker and one to another, so the search
        // should give one row per conversation, two in all.
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        val many = ChatTestSupport.newUser(RoleEnum.WORKER)
        val one = ChatTestSupport.newUser(RoleEnum.WORKER)
        ChatMessageManager.sendTextMessage(many, null, "钢筋明天送到")
        ChatMessageManager.sendTextMessage(many, null, "钢筋放在东门")
        ChatMessageManager.sendTextMessage(one, null, "钢筋多少钱一吨")
        AppRun.idle()

        ARouter.getInstance().build("/chat/search").navigation()
        val search = AppRun.next(SearchActivity::class.java)
        search.findViewById<EditText>(R.id.et_input).setText("钢筋")
        val rows = search.findViewById<RecyclerView>(R.id.rv_message)
        AppRun.waitFor { rows.adapter?.itemCount?.takeIf { it == 2 } }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Rows are keyed by their tv_content text because the order of the two conversations isn't
        // asserted; the conversation with two matches shows a count line, the other shows its
        // single message.
        val byContent = (0 until 2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .associateBy { it.findViewById<TextView>(R.id.tv_content).text.toString() }
        assertEquals(setOf("2条相关的聊天记录", "钢筋多少钱一吨"), byContent.keys)

        // The count row opens the search inside that conversation, where both of its matches must
        // be listed.
        byContent.getValue("2条相关的聊天记录").performClick()
        val inside = AppRun.next(SearchConversationMessageActivity::class.java)
        val found = inside.findViewById<RecyclerView>(R.id.rv_message)
        AppRun.waitFor { found.adapter?.itemCount?.takeIf { it == 2 } }
    }

    /** The keyboard's delete key removes the text selected in the chat's input. */
    @Test
    fun deleteKeyRemovesTheSelectedText() {
        val worker = ChatTestSupport.newUser(RoleEnum.WORKER)
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        ARouter.getInstance().build("/chat/chatParent").withString("userId", worker).withString("name", "张师傅").navigation()
        val chat = AppRun.next(ChatActivity::class.java)
        val input = chat.findViewById<EditText>(R.id.et_input)
        input.setText("明天八点开工")
        // Selection 2 to 4 covers 八点; a DEL sent through the input connection, as a keyboard sends
        // it, must delete just that range, leaving 明天开工.
        input.setSelection(2, 4)
        input.onCreateInputConnection(EditorInfo())!!.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("明天开工", input.text.toString())
    }
}
