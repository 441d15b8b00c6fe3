/*
 * Drives the order search screen under Robolectric against the stub store, from searching a hall
 * order to seeing it queued in the room. It sets up a host with a room and a hall order published
 * by a second employer, then signs the host in and opens the search screen with the area code and
 * room id as extras. It searches by keyword and taps the matching row's recruit label, then checks
 * that the screen finished with RESULT_OK. Last, it enters the room and checks that its queue
 * holds exactly that order, flagged substituted.
 */
package com.zaldero.app.live

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.AppRun
import com.zaldero.app.live.ui.activity.LiveOrderSearchActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The room's host searches the hall's recruiting orders and recruits for one in the room; it
 * then waits in the room's queue, marked as recruited for its employer.
 */
@RunWith(RobolectricTestRunner::class)
class LiveOrderSearchJobTest {

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun hostFindsAHallOrderAndRecruitsForItInTheRoom() {
        val host = LiveTestSupport.user(Store.EMPLOYER, "王主持")
        val roomId = LiveTestSupport.room(host, "代招直播间")
        // The order belongs to a different employer than the host, and its number is kept to match
        // against the room's queue at the end.
        val orderNo = LiveTestSupport.hallOrder(LiveTestSupport.user(Store.EMPLOYER, "蒋老板"), "瓦工", "贴瓷砖三天")
        LiveTestSupport.signIn(host)
        val screen = AppRun.open<LiveOrderSearchActivity>(
            Intent(AppRun.application, LiveOrderSearchActivity::class.java).putExtra("areaCode", "330100").putExtra("liveRoomId", roomId)
        )

        // Setting the text does not search by itself; the IME search action on the field is what
        // sends the query.
        screen.findViewById<EditText>(R.id.et_search).apply { setText("瓦工") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = screen.findViewById<RecyclerView>(R.id.rv_order)
        // The lambda stays null until the first row shows the order's content, so a list still
        // empty or not yet refreshed is not taken as the result.
        val row = AppRun.waitFor { list.getChildAt(0)?.takeIf { AppRun.texts(it).contains("贴瓷砖三天") } }
        AppRun.clickText(row, "代招")
        // true.takeIf turns the finishing flag into null until the activity finishes, the non-null
        // form waitFor waits on.
        AppRun.waitFor { true.takeIf { screen.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val room = LiveTestSupport.enter(roomId).mViewModel
        // singleOrNull is null both for an empty queue and for more than one entry, so this waits
        // for exactly one queued order.
        val queued = AppRun.waitFor { room.mQueueOrders.value?.singleOrNull() }
        assertEquals(orderNo, queued.orderNo)
        // substituted is compared with true, so a null flag fails the assertion just as false
        // does.
        assertTrue(queued.substituted == true)
    }
}
