/*
 * Seeds a chat group owned by the room's host straight into the server's store, signs in a worker
 * and opens the host's chat group screen for the room. The worker picks the group's row and joins
 * it, and the test checks the toast, the group id handed to the next screen and the store's member
 * map.
 */
package com.zaldero.app.live

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.AppRun
import com.zaldero.app.live.ui.activity.LiveHostChatGroupActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A worker in a room sees the chat groups its host runs and joins one. */
@RunWith(RobolectricTestRunner::class)
class LiveHostChatGroupJobTest {

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun workerJoinsAChatGroupOfTheRoomsHost() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(host, "群聊直播间")
        val store = AppRun.startServer().store()
        // The group is built and registered under the store's lock, the same lock the final
        // membership check takes.
        val group = synchronized(store) {
            Store.Community().apply {
                groupId = "@TGS#" + store.newId()
                ownerImId = host.imId
                groupName = "城东瓦工群"
                workType = "建筑"
                maxMemberCount = 500
                // The host starts as the only member, so the row reads 群成员：1人.
                members[host.imId] = System.currentTimeMillis()
                store.communities[groupId] = this
            }
        }
        val worker = LiveTestSupport.user(Store.WORKER, "卫师傅")
        LiveTestSupport.signIn(worker)
        val screen = AppRun.open<LiveHostChatGroupActivity>(
            Intent(AppRun.application, LiveHostChatGroupActivity::class.java).putExtra("liveRoomId", roomId)
        )
        val list = screen.findViewById<RecyclerView>(R.id.rv_chat_group)
        // The first row may not show the group until the list has loaded, so the test waits for
        // its text.
        val row = AppRun.waitFor { list.getChildAt(0)?.takeIf { AppRun.texts(it).contains("城东瓦工群") } }
        assertTrue(AppRun.texts(row).contains("群成员：1人"))

        row.performClick()
        AppRun.idle()
        LiveTestSupport.shownView(R.id.btn_join).performClick()
        assertEquals("您已加入此群聊", AppRun.waitFor { LiveTestSupport.toast() })
        assertEquals(group.groupId, AppRun.nextIntent().getStringExtra("groupId"))
        // Joining puts the worker's imId among the group's members in the store.
        synchronized(store) { assertTrue(group.members.containsKey(worker.imId)) }
    }
}
