package com.zaldero.app.live

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.live.ui.activity.LiveGossipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J26: the host sets the gossip topic of the room. A title under 10 characters is refused; a
 * valid one goes back to the room and is offered again the next time.
 */
@RunWith(RobolectricTestRunner::class)
class LiveGossipJobTest {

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
