/*
 * Unit-level checks of the live room's rules, run under Robolectric without a server. Each test
 * feeds room info or notifications straight into LiveViewModel or LiveNotifyUtils, then reads the
 * LiveData values or the callback arguments. @Before signs in as a worker and keeps the returned
 * IM id, so a seat built with myImId is the signed-in user's own.
 */
package com.zaldero.app.live

import com.google.gson.Gson
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.bean.LiveLineUpEmployerChangeBean
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.viewmodel.LiveViewModel
import com.zaldero.app.live.utils.LiveNotifyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the room reads its seats and its IM notifications. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomRulesTest {

    private lateinit var model: LiveViewModel
    private lateinit var myImId: String

    @Before
    fun signIn() {
        myImId = LiveTestSupport.loginAs(RoleEnum.WORKER)
        // A new model per test, so a LiveData value left by one test cannot satisfy another test's
        // asserts.
        model = LiveViewModel()
    }

    /**
     * Serializes whatever LiveTestSupport.roomInfo builds with the given seats taken, then parses
     * it back with Gson, so the model receives a LiveRoomInfoBean filled the way parsed room JSON
     * fills it.
     */
    private fun room(vararg taken: SeatInfo) =
        Gson().fromJson(Gson().toJson(LiveTestSupport.roomInfo(*taken)), LiveRoomInfoBean::class.java)

    @Test
    fun awaySeatCountsAsNoSeatAndSingleUnmutedWorkerIsTheSpeaker() {
        // seatStatus 10 on the user's own seat makes the model report no seat (-1), even though
        // seat 3 holds this IM id.
        val me = SeatInfo(imId = myImId, seat = 3, speakStatus = 0, seatStatus = 10, onLineStatus = "Online")
        val other = SeatInfo(imId = "25114", seat = 4, speakStatus = 1, onLineStatus = "Online")
        model.handleRoomInfo(room(me, other))

        assertEquals(-1, model.mMySeatIndex.value)
        // The user is muted (speakStatus 0), so the other worker is the only one speaking and
        // becomes the current speaker.
        assertEquals("25114", model.mCurrentSpeakSeat.value?.imId)
        assertTrue(model.isHaveEmptyEmployerMic.value == true)
        assertTrue(model.isHaveEmptyWorkerMic.value == true)
    }

    @Test
    fun twoUnmutedWorkersLeaveNoSingleSpeakerAndMySeatIsKnown() {
        val me = SeatInfo(imId = myImId, seat = 2, speakStatus = 1, onLineStatus = "Online")
        val other = SeatInfo(imId = "25114", seat = 5, speakStatus = 1, onLineStatus = "Online")
        model.handleRoomInfo(room(me, other))

        assertEquals(2, model.mMySeatIndex.value)
        assertEquals(myImId, model.mMySeatInfo.value?.imId)
        // Two workers with speakStatus 1 leave mCurrentSpeakSeat null, while the user's own seat
        // is still found at index 2.
        assertNull(model.mCurrentSpeakSeat.value)
    }

    /** The mapper names each binding id as BR numbers it. */
    @Test
    fun bindingIdsReadBackAsTheirNames() {
        assertEquals("formType", DataBinderMapperImpl().convertBrIdToString(BR.formType))
        assertEquals("workerNum", DataBinderMapperImpl().convertBrIdToString(BR.workerNum))
    }

    @Test
    fun notificationsAreTypedByCodeAndUnknownCodesCarryNoData() {
        val got = mutableListOf<Pair<Int, Any>>()
        // Code 1019 carries a LiveLineUpEmployerChangeBean, and the callback must receive it typed
        // for the cast in the asserts to hold.
        LiveNotifyUtils.handleNotify(LiveTestSupport.notify(1019, "2510", LiveLineUpEmployerChangeBean(true))) { code, data, _, _ ->
            got += code to data
        }
        LiveNotifyUtils.handleNotify(LiveTestSupport.notify(9999, "2510", "x")) { code, data, _, _ -> got += code to data }

        assertEquals(1019, got[0].first)
        assertTrue((got[0].second as LiveLineUpEmployerChangeBean).isAdd)
        // An unknown code still reaches the callback, but with an empty string as data in place of
        // the "x" that was sent.
        assertEquals(9999 to "", got[1])
    }

    @Test
    fun operationPromptNamesTheOperation() {
        // The prompt puts the operation's label between the brackets. WORKER_OFFER has no label
        // and leaves only the two spaces, while KICK_OUT_5 must have one.
        assertEquals("是否执行 【 开麦 】 的操作", model.getOperateMsg(OperateType.OPEN_MIC))
        assertEquals("是否执行 【  】 的操作", model.getOperateMsg(OperateType.WORKER_OFFER))
        assertFalse(model.getOperateMsg(OperateType.KICK_OUT_5).contains("【  】"))
    }
}
