/*
 * Drives LiveTRTCManager.handleVideo with room info and checks what a LiveVideoView shows. The
 * window is hidden while the room disables video, visible with the name of the single speaking
 * worker, and hidden again once more than one worker speaks. Each test enters a room by id in
 * @Before, and @After closes the screens, clears the video callback and exits that room, so every
 * test starts from a freshly entered room. The second test goes through the server and
 * LiveActivity.onNewIntent to check the window of a room opened over another one.
 */
package com.zaldero.app.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.weight.LiveVideoView
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The room's video window (LiveVideoView, as the room screen holds it) follows the seats of the room info. */
@RunWith(RobolectricTestRunner::class)
class LiveTRTCManagerTest {

    private lateinit var myImId: String

    @Before
    fun enter() {
        myImId = LiveTestSupport.loginAs(RoleEnum.WORKER)
        LiveTRTCManager.enterRoom("2520_live")
    }

    @After
    fun exit() {
        AppRun.closeAll()
        LiveTRTCManager.setOnVideoCallBack(null)
        LiveTRTCManager.exitRoom()
    }

    private fun room(vararg taken: SeatInfo, videoEnabled: Int = 0) =
        Gson().fromJson(Gson().toJson(LiveTestSupport.roomInfo(*taken, videoEnabled = videoEnabled)), LiveRoomInfoBean::class.java)

    @Test
    fun videoWindowShowsTheSpeakingWorkerOnlyWhileTheRoomAllowsVideo() {
        // The window is created on its own, not placed in any screen, and the test expects its
        // visibility to follow handleVideo.
        val window = LiveVideoView(RuntimeEnvironment.getApplication())
        val me = SeatInfo(imId = myImId, seat = 3, speakStatus = 1, nickName = "李师傅", videoEnabled = 1)
        val host = SeatInfo(imId = "25210", seat = 0, speakStatus = 1, videoEnabled = 1)

        // Both seats enable video, but the room's videoEnabled of 0 keeps the window GONE.
        LiveTRTCManager.handleVideo(room(host, me, videoEnabled = 0))
        // Lets the main looper run for 1100 ms before the window is read, as every check in this
        // file does.
        AppRun.idle(1100)
        assertEquals(View.GONE, window.visibility)

        LiveTRTCManager.handleVideo(room(host, me, videoEnabled = 1))
        AppRun.idle(1100)
        // The host at seat 0 and the user at seat 3 both speak, yet the window shows the user, so
        // the host seat does not count as a speaking worker.
        assertEquals(View.VISIBLE, window.visibility)
        assertEquals("李师傅", window.findViewById<TextView>(R.id.tv_video_name).text.toString())

        // A second worker speaking: no one worker to show, the window closes.
        LiveTRTCManager.handleVideo(room(host, me, SeatInfo(imId = "25235", seat = 5, speakStatus = 1), videoEnabled = 1))
        AppRun.idle(1100)
        assertEquals(View.GONE, window.visibility)
    }

    /**
     * Another room opened over the one on screen (its fragment replaced, the old window removed
     * after the new one is in): the new room's window shows its speaking worker.
     */
    @Test
    fun videoWindowOfTheNextRoomShowsAfterTheRoomOnScreenIsLeft() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val next = LiveTestSupport.room(host, "城西直播间")
        // Video is enabled and the worker is seated in the next room through the server before any
        // screen opens, so that room's info already holds the worker's seat.
        LiveTestSupport.call(host, "/host/host/liveRoomVideo/enable", "liveId" to next)
        val worker = LiveTestSupport.user(Store.WORKER, "周师傅")
        LiveTestSupport.call(worker, "/worker/live/workerUpWheat", "liveId" to next)
        // The first room is the one on screen when the next one is opened over it.
        val fragment = LiveTestSupport.enter(LiveTestSupport.room(host, "城东直播间"))
        val activity = fragment.requireActivity()
        // What the app does to open another room: /live/LiveActivity with its id (onNewIntent).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
            .callActivityOnNewIntent(activity, Intent(activity, LiveActivity::class.java).putExtra("liveRoomId", next))
        // Waits for a LiveFragment other than the first one; the identity check (!==) keeps the
        // old fragment, which may still be attached, from being picked.
        val shown = AppRun.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().singleOrNull { it !== fragment } }
        // Waits until the new room's seats include the worker, meaning its room info has arrived,
        // before the 1100 ms wait.
        AppRun.waitFor { shown.mViewModel.mSeatsInfo.value?.takeIf { seats -> seats.any { it.imId == worker.imId } } }
        AppRun.idle(1100)
        // lay_video_view is the video window inside the new room's own layout.
        val window = shown.requireView().findViewById<LiveVideoView>(R.id.lay_video_view)
        assertEquals(View.VISIBLE, window.visibility)
        assertEquals("周师傅", window.findViewById<TextView>(R.id.tv_video_name).text.toString())
    }
}
