package com.zaldero.app.live

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.live.ui.fragment.LiveMessageListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J25: a worker enters a live room; the room's IM group announces the seats, and the room shows
 * the host on the top seat and the worker on his own seat.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomJobTest {

    @Test
    fun workerEntersRoomAndTakesSeatFromRoomMessage() {
        val imId = LiveTestSupport.loginAs(RoleEnum.WORKER)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra("liveRoomId", "2501")
        val activity = Robolectric.buildActivity(LiveActivity::class.java, intent).setup().get()
        LiveTestSupport.idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()

        val host = SeatInfo(imId = "25020", seat = 0, nickName = "王主持", speakStatus = 1, userId = "2502")
        val me = SeatInfo(imId = imId, seat = 2, nickName = "李师傅", speakStatus = 1, userId = imId.dropLast(1))
        LiveMessageListener(fragment).onMessage("2501_live", LiveTestSupport.notify(1000, "2501", LiveTestSupport.roomInfo(host, me)))
        LiveTestSupport.idle()

        assertEquals(2, fragment.mViewModel.mMySeatIndex.value)
        assertEquals(me.imId, fragment.mViewModel.mMySeatInfo.value?.imId)
        assertEquals(8, fragment.requireView().findViewById<RecyclerView>(R.id.rv_mic).adapter?.itemCount)
    }
}
