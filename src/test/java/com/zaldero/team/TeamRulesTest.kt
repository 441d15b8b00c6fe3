/*
 * Robolectric checks of team screens and helpers, each run against the shared ForumTestSupport
 * login and test server. The screen tests open an ARouter path, take the activity it launched with
 * next(), press its views and then read either the last toast or the activity's result code and
 * intent. The other two tests build a red-dot view and turn a pictures/video string pair into
 * uploaded-image items, with no screen involved.
 */
package com.zaldero.team

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.forum.ForumTestSupport
import com.zaldero.app.forum.ForumTestSupport.next
import com.zaldero.app.forum.lastToast
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.ui.activity.WorkPriceInputActivity
import com.zaldero.team.ui.activity.WorkTimeActivity
import com.zaldero.team.util.toImages
import com.zaldero.team.widget.XEGRedDotView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TeamRulesTest {

    @Test
    fun priceKeyboardTakesOneDotAndTwoDecimalsAndNeedsAUnit() {
        ForumTestSupport.login()
        ARouter.getInstance().build("/team/price_input").navigation()
        val input = next(WorkPriceInputActivity::class.java)
        // Both the second dot and the third decimal digit are dropped, so the seven presses 1, 2,
        // ., 5, ., 5, 5 leave "12.55".
        listOf(R.id.btn_1, R.id.btn_2, R.id.btn_dot, R.id.btn_5, R.id.btn_dot, R.id.btn_5, R.id.btn_5)
            .forEach { input.findViewById<View>(it).performClick() }
        assertEquals("12.55", input.findViewById<EditText>(R.id.et_price).text.toString())

        input.findViewById<View>(R.id.btn_complete).performClick()
        // Completing while no unit tag is picked must stop at the unit toast.
        assertEquals("请选择工作量单位", lastToast())

        // The first tag in the flow layout is the unit that comes back as "天", and the click has
        // to land on its tv_tag child.
        val day = input.findViewById<com.nex3z.flowlayout.FlowLayout>(R.id.flowlayout).getChildAt(0)
        day.findViewById<View>(R.id.tv_tag).performClick()
        input.findViewById<View>(R.id.btn_complete).performClick()
        // With a price and a unit, completing finishes with RESULT_OK and puts the typed text and
        // the unit into the "Price" and "Unit" extras.
        val result = shadowOf(input).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        assertEquals("12.55", result.getStringExtra("Price"))
        assertEquals("天", result.getStringExtra("Unit"))
    }

    @Test
    fun workTimeNeedsADay() {
        val user = ForumTestSupport.login()
        // The screen reads a TeamWorkInfoBean under "paramsTeamWorkInfo", and only its name is set
        // here.
        ARouter.getInstance().build("/team/work_time").withParcelable("paramsTeamWorkInfo", TeamWorkInfoBean(name = "队")).navigation()
        val workTime = next(WorkTimeActivity::class.java)
        workTime.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("请选择可预约日期", lastToast())
        // The store is read while holding its monitor, and after the refused confirm no team may
        // have this user as foreman.
        synchronized(ForumTestSupport.server.store()) { assertTrue(ForumTestSupport.server.store().teams.values.none { it.foremanUserId == user.id }) }
    }

    @Test
    fun redDotHidesNothingAndCapsAt99() {
        // "0" hides the badge and any other count shows it; counts above 99 read "99+", so 120
        // becomes "99+".
        val dot = XEGRedDotView(ForumTestSupport.application)
        dot.setText("0")
        assertEquals(View.GONE, dot.visibility)
        dot.setText("7")
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals("7", dot.text.toString())
        dot.setText("120")
        assertEquals("99+", dot.text.toString())
    }

    @Test
    fun picturesThenVideoBecomeUploadedImages() {
        // The pictures arrive as one comma-separated string with the video second, and the empty
        // entry between the commas is skipped. Pictures get type 1 and the video type 2, and all
        // three get progress 100.
        val images = Pair<String?, String?>("a.jpg,,b.jpg", "v.mp4").toImages()
        assertEquals(listOf("a.jpg" to 1, "b.jpg" to 1, "v.mp4" to 2), images.map { it.url to it.type })
        assertEquals(listOf(100, 100, 100), images.map { it.progress })
    }
}
