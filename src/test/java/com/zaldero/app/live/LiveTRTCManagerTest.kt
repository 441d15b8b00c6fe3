package com.zaldero.app.live

import com.google.gson.Gson
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.utils.LiveTRTCManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The room's voice and video follow the seats of the room info. */
@RunWith(RobolectricTestRunner::class)
class LiveTRTCManagerTest {

    private lateinit var myImId: String

    private val cloud get() = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication())

    @Before
    fun enter() {
        myImId = LiveTestSupport.loginAs(RoleEnum.WORKER)
        LiveTRTCManager.enterRoom("2520_live")
    }

    @After
    fun exit() = LiveTRTCManager.exitRoom()

    private fun room(vararg taken: SeatInfo, videoEnabled: Int = 0) =
        Gson().fromJson(Gson().toJson(LiveTestSupport.roomInfo(*taken, videoEnabled = videoEnabled)), LiveRoomInfoBean::class.java)

    @Test
    fun workerOnSeatSpeaksWhileUnmutedAndHearsOthersByTheirSeats() {
        val host = SeatInfo(imId = "25210", seat = 0, speakStatus = 1)
        val muted = SeatInfo(imId = "25224", seat = 4, speakStatus = 0)
        LiveTRTCManager.handleVoice(room(host, muted, SeatInfo(imId = myImId, seat = 3, speakStatus = 1)))
        assertTrue(cloud.isLocalAudioStarted)
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, cloud.roomParams.role)
        assertFalse(cloud.isRemoteAudioMuted("25210"))
        assertTrue(cloud.isRemoteAudioMuted("25224"))

        LiveTRTCManager.handleVoice(room(host, muted, SeatInfo(imId = myImId, seat = 3, speakStatus = 0)))
        assertFalse(cloud.isLocalAudioStarted)
        assertEquals(TRTCCloudDef.TRTCRoleAudience, cloud.roomParams.role)
    }

    @Test
    fun videoWindowShowsTheSpeakingWorkerOnlyWhileTheRoomAllowsVideo() {
        val app = RuntimeEnvironment.getApplication()
        val views = Triple(TXCloudVideoView(app), TXCloudVideoView(app), TXCloudVideoView(app))
        var shown: Boolean? = null
        var title = ""
        LiveTRTCManager.setOnVideoCallBack(object : LiveTRTCManager.CallBack {
            override fun getVideoView() = views
            override fun changeTitle(newTitle: String) { title = newTitle }
            override fun changeShowStatus(isShow: Boolean) { shown = isShow }
            override fun setLiveType(liveType: Int) {}
            override fun setWorkerVideoStatus(imId: String?, isShow: Boolean) {}
            override fun setHostVideoStatus(imId: String?, isShow: Boolean) {}
            override fun setEmployerVideoStatus(imId: String?, isShow: Boolean) {}
            override fun setVideoImIds(workerImId: String?, employerImId: String?, hostImId: String?) {}
        })
        val me = SeatInfo(imId = myImId, seat = 3, speakStatus = 1, nickName = "李师傅", videoEnabled = 1)
        val host = SeatInfo(imId = "25210", seat = 0, speakStatus = 1, videoEnabled = 1)

        LiveTRTCManager.handleVideo(room(host, me, videoEnabled = 0))
        assertEquals(false, shown)

        LiveTRTCManager.handleVideo(room(host, me, videoEnabled = 1))
        assertEquals(true, shown)
        assertEquals("李师傅", title)
        assertSame(views.first, cloud.localView)
        assertSame(views.second, cloud.getRemoteView("25210"))

        LiveTRTCManager.handleVideo(room(host, me, SeatInfo(imId = "25235", seat = 5, speakStatus = 1), videoEnabled = 1))
        assertEquals(false, shown)
        assertNull(cloud.localView)
        LiveTRTCManager.setOnVideoCallBack(null)
    }
}
