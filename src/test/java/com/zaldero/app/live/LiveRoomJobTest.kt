package com.zaldero.app.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zaldero.app.AppRun
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.ui.activity.my.MyLiveRoomActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * On a phone's screen: the host opens his room from his live rooms and takes the host's seat;
 * then a worker and the employer whose order is on the wheat come in. Each sees the room on one
 * screen: title, seats of a seat's size, the room's order card, the chat with what they said, the
 * bottom bar (screenshots in target/screens/live_room_*.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LiveRoomJobTest {

    /** Frames run as the clock moves on, so the room's order card stays open its while. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun close() = AppRun.closeAll()

    private fun View.find(vararg ids: Int): View = ids.fold(this) { v, id -> v.findViewById(id) }

    private fun text(fragment: LiveFragment, vararg ids: Int) = (fragment.requireView().find(*ids) as TextView).text.toString()

    /** Says something through the bottom bar's chat field. */
    private fun say(fragment: LiveFragment, words: String) {
        fragment.requireView().find(R.id.live_bottom_bar, R.id.tv_chat).performClick()
        val input = fragment.mLiveChatWindow!!.contentView
        input.findViewById<EditText>(R.id.et_chat).setText(words)
        input.findViewById<View>(R.id.tv_send).performClick()
        AppRun.idle()
    }

    /** The room's order card unfolds (the chat turns to the order's then). */
    private fun orderCardOpens(fragment: LiveFragment): View {
        val card = fragment.requireView().find(R.id.live_current_order, R.id.lay_order)
        AppRun.waitFor { card.takeIf { it.isShown } }
        return LiveTestSupport.unfolded(card)
    }

    /** The room as its user sees it: every part inside the window, the seats a seat's size. */
    private fun seesTheRoom(fragment: LiveFragment, card: View, said: String, shot: String) {
        val root = fragment.requireActivity().window.decorView
        AppRun.screenshot(root, shot)
        assertEquals("城东零工直播间", text(fragment, R.id.live_bar, R.id.tv_name))
        assertEquals("王主持", text(fragment, R.id.live_mic_top, R.id.mic_anchor, R.id.tv_name))
        assertEquals("钱老板", text(fragment, R.id.live_mic_top, R.id.mic_employer, R.id.tv_name))
        assertTrue(AppRun.texts(card).contains("今天搬砖，两名小工"))
        assertTrue(AppRun.texts(fragment.requireView().find(R.id.lay_live_chat)).any { it.contains(said) })
        assertEquals("说点什么吧...", text(fragment, R.id.live_bottom_bar, R.id.tv_chat))
        val seat = fragment.requireView().find(R.id.live_mic_top, R.id.mic_anchor, R.id.iv_head)
        assertEquals((42 * root.resources.displayMetrics.density).toInt(), seat.height)
        for (id in listOf(R.id.live_bar, R.id.live_mic_top, R.id.live_worker_mic, R.id.lay_live_chat, R.id.live_bottom_bar)) {
            val view = fragment.requireView().find(id)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${view.resources.getResourceEntryName(id)} is on the screen", view.height > 0 && at[1] + view.height <= root.height)
        }
    }

    @Test
    fun hostTakesHisSeatAndWorkerAndEmployerSeeTheRoom() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(owner, "城东零工直播间")
        val employer = LiveTestSupport.user(Store.EMPLOYER, "钱老板")
        val orderNo = JsonParser.parseString(LiveTestSupport.call(employer, "/employer/order/simplePublish",
            "liveId" to roomId, "content" to "今天搬砖，两名小工", "number" to 2, "dayType" to 1)).asJsonObject.get("data").asString

        // The host opens his room from his live rooms and taps the empty host's seat.
        LiveTestSupport.signIn(owner)
        val rooms = AppRun.open<MyLiveRoomActivity>(Intent(RuntimeEnvironment.getApplication(), MyLiveRoomActivity::class.java))
        val list = rooms.findViewById<CustomRecyclerView>(com.lanlavio.app.R.id.custom_rv).recyclerView
        val row = AppRun.waitFor { list.getChildAt(0) }
        AppRun.screenshot(rooms.window.decorView, "live_my_rooms")
        assertTrue(row.height > 0 && AppRun.texts(row).contains("城东零工直播间"))
        row.performClick()
        val host = AppRun.next(LiveActivity::class.java).supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        AppRun.waitFor { host.mViewModel.mSeatsInfo.value }
        assertEquals("主持麦位", text(host, R.id.live_mic_top, R.id.mic_anchor, R.id.tv_name))
        host.requireView().find(R.id.live_mic_top, R.id.mic_anchor).performClick()
        AppRun.idle()
        LiveTestSupport.shownView(R.id.tv_right).performClick()
        AppRun.waitFor { host.mViewModel.mMySeatIndex.value?.takeIf { it == 0 } }
        AppRun.idle() // the host's seats come back
        // The employer brings his order onto the wheat: the host's room shows it.
        LiveTestSupport.call(employer, "/employer/live/employerUpWheat", "liveId" to roomId, "orderNo" to orderNo)
        AppRun.waitFor { text(host, R.id.live_mic_top, R.id.mic_employer, R.id.tv_name).takeIf { it == "钱老板" } }
        val hostCard = orderCardOpens(host)
        say(host, "欢迎大家来到直播间")
        seesTheRoom(host, hostCard, "欢迎大家来到直播间", "live_room_host")
        AppRun.closeAll()

        val worker = LiveTestSupport.user(Store.WORKER, "李师傅")
        LiveTestSupport.signIn(worker)
        val seen = LiveTestSupport.enter(roomId)
        val workerCard = orderCardOpens(seen)
        LiveTestSupport.workerUpWheat(seen)
        say(seen, "我会搬砖，有空")
        AppRun.waitFor { seen.mViewModel.mMySeatIndex.value?.takeIf { it == 2 } }
        seesTheRoom(seen, workerCard, "我会搬砖，有空", "live_room_worker")
        val mySeat = seen.requireView().find(R.id.live_worker_mic, R.id.rv_mic) as RecyclerView
        assertEquals("我的位置", (mySeat.getChildAt(0).findViewById<TextView>(R.id.tv_name)).text.toString())
        // His 更多 opens a panel of its own over the room: equal cells, each icon above its word.
        Thread.sleep(1_100) // the room's buttons ignore a second tap within a second
        seen.requireView().find(R.id.tv_more_operate).performClick()
        AppRun.idle()
        val more = LiveTestSupport.shownView(R.id.rv_operate) as RecyclerView
        AppRun.screenshot(seen.requireActivity().window.decorView, "live_room_worker_more", more.rootView)
        assertTrue(AppRun.texts(more).containsAll(listOf("我要发言", "下麦", "清除消息")))
        val cells = (0 until more.childCount).map { more.getChildAt(it) }
        assertEquals(1, cells.map { it.width to it.height }.distinct().size)
        cells.map { it.findViewById<View>(R.id.ic_icon) }.filter { it.visibility == View.VISIBLE }
            .forEach { assertTrue(it.bottom <= (it.parent as View).findViewById<View>(R.id.tv_operate).top) }
        AppRun.closeAll()

        LiveTestSupport.signIn(employer)
        val boss = LiveTestSupport.enter(roomId)
        val bossCard = orderCardOpens(boss)
        say(boss, "明天早上八点开工")
        seesTheRoom(boss, bossCard, "明天早上八点开工", "live_room_employer")
        assertTrue(AppRun.texts(boss.requireView().find(R.id.live_bottom_bar)).contains("结束"))
    }
}
