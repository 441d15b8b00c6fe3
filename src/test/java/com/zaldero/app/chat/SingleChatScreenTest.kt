package com.zaldero.app.chat

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.weiget.ChatRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J21 on screen: the chat screen (/chat/chatParent) with a worker; typing a text and pressing send
 * shows it as the last row of the chat.
 */
@RunWith(RobolectricTestRunner::class)
class SingleChatScreenTest {

    @Test
    fun typedTextShowsInTheChat() {
        ChatTestSupport.loginAs("21102", RoleEnum.EMPLOYER)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("userId", "21111").putExtra("name", "张师傅")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        ChatTestSupport.idle()

        activity.findViewById<EditText>(R.id.et_input).setText("几点到")
        activity.findViewById<TextView>(R.id.btn_send).performClick()
        ChatTestSupport.idle()

        val list = activity.findViewById<ChatRecyclerView>(R.id.rv_content)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = list.adapter!!.itemCount
        assertEquals(1, rows)
        val row = list.findViewHolderForAdapterPosition(rows - 1)!!.itemView
        assertEquals("几点到", row.findViewById<TextView>(R.id.tv_content_right).text.toString())
    }
}
