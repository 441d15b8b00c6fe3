package com.zaldero.app.live

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.activity.LiveGossipActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The host sets the gossip topic of the room. A title under 10 characters is refused; a
 * valid one goes back to the room and is offered again the next time. From the room's control
 * panel the room turns to the topic, and a worker who comes in sees it
 * (target/screens/live_gossip_worker.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LiveGossipJobTest {

    /** Frames run as the clock moves on, so the room's side card stays open its while. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun close() = AppRun.closeAll()

    /** Whether a shown text of the view reads text. */
    private fun shows(v: View, text: String): Boolean = v.isShown && ((v as? TextView)?.text?.toString() == text ||
        (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { shows(g.getChildAt(it), text) } } == true)

    @Test
    fun hostTurnsTheRoomToAGossipTopicThatAWorkerSees() {
        val owner = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(owner, "闲聊直播间")
        LiveTestSupport.call(owner, "/host/host/hostUpWheat", "liveId" to roomId, "imId" to owner.imId!!)
        LiveTestSupport.signIn(owner)
        val host = LiveTestSupport.enter(roomId)
        AppRun.waitFor { host.mViewModel.mMySeatIndex.value?.takeIf { it == 0 } }

        host.requireView().findViewById<View>(R.id.tv_more_operate).performClick()
        LiveTestSupport.tapText("流程控制")
        LiveTestSupport.tapText("闲聊")
        LiveTestSupport.tapText("确认")
        val room = host.requireActivity() as LiveActivity
        // Robolectric lists every screen started, for a result or not: the ones before are passed over.
        val started = AppRun.waitFor {
            generateSequence { shadowOf(room).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == LiveGossipActivity::class.java.name }
        }
        val gossip = AppRun.open<LiveGossipActivity>(started.intent)
        gossip.findViewById<EditText>(R.id.et_gossip).setText("今天聊聊工地上的安全帽怎么选")
        gossip.findViewById<View>(R.id.tv_finish).performClick()
        shadowOf(room).receiveResult(started.intent, shadowOf(gossip).resultCode, shadowOf(gossip).resultIntent)
        AppRun.waitFor { host.mViewModel.mRoomSetInfo.value?.takeIf { it.liveType == 30 } }
        AppRun.closeAll()

        // A worker comes in: the topic's card unfolds as the room opens.
        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "李师傅"))
        val seen = LiveTestSupport.enter(roomId)
        val side = seen.requireView().findViewById<View>(R.id.live_current_order)
        val card = side.findViewById<View>(R.id.lay_order)
        AppRun.waitFor { card.takeIf { it.isShown } }
        LiveTestSupport.unfolded(card)
        AppRun.screenshot(seen.requireActivity().window.decorView, "live_gossip_worker")
        assertEquals("当前话题", side.findViewById<TextView>(R.id.tv_text).text.toString())
        assertTrue(shows(card, "今天聊聊工地上的安全帽怎么选"))
    }

    @Test
    fun shortTitleIsRefusedAndValidTitleIsReturnedAndRemembered() {
        LiveTestSupport.loginAs(RoleEnum.WORKER)
        val activity = Robolectric.buildActivity(LiveGossipActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.et_gossip)

        input.setText("聊聊工地")
        assertEquals("4/120", activity.findViewById<TextView>(R.id.tv_number_hint).text.toString())
        activity.findViewById<View>(R.id.tv_finish).performClick()
        assertFalse(activity.isFinishing)

        Thread.sleep(1_100) // the finish button ignores a second tap within a second
        input.setText("  今天聊聊工地上的安全帽怎么选  ")
        activity.findViewById<View>(R.id.tv_finish).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("今天聊聊工地上的安全帽怎么选", shadowOf(activity).resultIntent.getStringExtra("gossip"))

        val again = Robolectric.buildActivity(LiveGossipActivity::class.java).setup().get()
        assertEquals(1, again.findViewById<RecyclerView>(R.id.rv_order).adapter?.itemCount)
    }
}
