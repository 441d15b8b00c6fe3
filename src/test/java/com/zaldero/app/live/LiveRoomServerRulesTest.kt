/*
 * Refusals in the room, run against the test server with a signed-in user. A red packet is refused
 * while the room is off air and for an amount out of range, and an offer is refused from a user
 * with no seat. Each test asserts the toast text and also that nothing was recorded: no sheet
 * fragment, no packet id, no offer line.
 */
package com.zaldero.app.live

import android.view.View
import android.widget.EditText
import com.zaldero.app.AppRun
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** What the room checks before it asks the server: red packets, offers. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomServerRulesTest {

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun redPacketOnlyWhileTheRoomIsOnAirAndForAnAmountInRange() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "夜班直播间", onAir = false)
        LiveTestSupport.signIn(LiveTestSupport.user(Store.EMPLOYER, "何老板", balance = "200"))
        var fragment = LiveTestSupport.enter(roomId)
        fragment.requireView().findViewById<View>(R.id.view_red_envelopes).performClick()
        assertEquals("当前直播间未开播，不可发放红包", LiveTestSupport.toast())
        // No child fragment means the packet sheet never opened.
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())

        AppRun.closeAll()
        // The room goes on air by setting liveStatus to 1 in the store, under its lock, and is
        // then entered again so that it reads the new status.
        synchronized(AppRun.startServer().store()) { AppRun.startServer().store().liveRooms[roomId]!!.liveStatus = 1 }
        fragment = LiveTestSupport.enter(roomId)
        fragment.requireView().findViewById<View>(R.id.view_red_envelopes).performClick()
        AppRun.idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("直播间红包")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_num).setText("2")
        dialog.findViewById<EditText>(R.id.et_money).setText("100")
        dialog.findViewById<View>(R.id.tv_send_red_package).performClick()
        AppRun.idle()
        // 100 is above 99.99, so the amount is refused with a toast and no packet id is set.
        assertEquals("请输入0.01 — 99.99的金额", LiveTestSupport.toast())
        assertNull(fragment.mViewModel.mLiveRedPackageId.value)
    }

    @Test
    fun workerOffersOnlyFromASeat() {
        val roomId = LiveTestSupport.room(LiveTestSupport.user(Store.EMPLOYER, "王主持"), "报价直播间")
        LiveTestSupport.signIn(LiveTestSupport.user(Store.WORKER, "褚师傅"))
        val fragment = LiveTestSupport.enter(roomId)

        // The user entered the room but never went up the wheat, so the offer is refused.
        fragment.mViewModel.workerOffer(fragment.mContext, BigDecimal("200"), 0)
        AppRun.idle()
        assertEquals("您当前已不再麦位上", LiveTestSupport.toast())
        assertNull(fragment.mViewModel.mWorkerLines.value?.firstOrNull())
    }
}
