package com.zaldero.team

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.haibin.calendarview.CalendarView
import com.zaldero.app.forum.ForumTestSupport
import com.zaldero.app.forum.ForumTestSupport.next
import com.zaldero.app.forum.ForumTestSupport.texts
import com.zaldero.app.forum.ForumTestSupport.waitFor
import com.zaldero.team.bean.ServerArea
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.bean.WorkType
import com.zaldero.team.ui.activity.ApplyResultActivity
import com.zaldero.team.ui.activity.TeamDetailActivity
import com.zaldero.team.ui.activity.TeamListActivity
import com.zaldero.team.ui.activity.WorkTimeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * J28: a foreman picks the team's bookable day on the work time screen (the last step of forming
 * a team), the application waits for review, and once the operator passes it the team is listed
 * and its details open from the list.
 */
@RunWith(RobolectricTestRunner::class)
class TeamJobTest {

    @Test
    fun formTeamThenFindItInTheList() {
        val user = ForumTestSupport.login(nickname = "张工")
        // What the team info and work type screens hand on.
        val info = TeamWorkInfoBean(
            name = "张工装修队", maxNum = "6", content = "十年装修经验，水电木瓦都能做", picture = "team.jpg",
            voice = "intro.mp3", voiceDuration = 15000, locAddress = "朝阳区建国路", locAreaCode = "110105",
            locLat = 39.90, locLng = 116.46,
            serverAreaList = listOf(ServerArea("110105", "朝阳区", "110100", "110000")),
            workTypeList = listOf(WorkType(name = "木工", salary = "300", workUnit = "天", negotiableStatus = 0,
                highlightDescribe = "精细木作", skillPicture = "wood.jpg"))
        )
        ARouter.getInstance().build("/team/work_time")
            .withParcelable("paramsTeamWorkInfo", info)
            .withString("paramsTeamFormType", "ADD")
            .navigation()
        val workTime = next(WorkTimeActivity::class.java)
        tapTomorrow(workTime.findViewById(R.id.v_calendar))
        workTime.findViewById<View>(R.id.btn_confirm).performClick()

        val result = next(ApplyResultActivity::class.java)
        waitFor { result.findViewById<TextView>(R.id.tv_result).text.takeIf { it == "审核中，请耐性等待~" } }

        val store = ForumTestSupport.server.store()
        synchronized(store) {
            val team = store.teams.values.single { it.foremanUserId == user.id }
            assertEquals(1, team.info.getAsJsonArray("appointmentTimeList").size())
            team.auditStatus = 2 // the operator passes it
        }

        ARouter.getInstance().build("/team/list").navigation()
        val list = next(TeamListActivity::class.java)
        list.findViewById<RadioButton>(R.id.rb_score).performClick()
        val teams = list.findViewById<RecyclerView>(R.id.recyclerview)
        val row = waitFor { teams.getChildAt(0)?.takeIf { texts(it).contains("张工装修队") } }
        row.performClick()
        val detail = next(TeamDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tv_team_name).text.takeIf { it == "张工装修队" } }
        assertEquals("(6人)", detail.findViewById<TextView>(R.id.tv_team_number).text.toString())
    }

    /** Taps tomorrow's cell of the month grid (Sunday-first, six weeks from the month's first week). */
    private fun tapTomorrow(calendar: CalendarView) {
        val month = calendar.getChildAt(1)
        month.draw(Canvas(Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)))
        val first = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -(get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        var index = 0
        while (first.get(Calendar.DAY_OF_YEAR) != tomorrow.get(Calendar.DAY_OF_YEAR)) {
            first.add(Calendar.DAY_OF_MONTH, 1)
            index++
        }
        val x = (index % 7 + 0.5f) * month.width / 7
        val y = (index / 7 + 0.5f) * month.height / 6
        val time = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ForumTestSupport.idle()
    }
}
