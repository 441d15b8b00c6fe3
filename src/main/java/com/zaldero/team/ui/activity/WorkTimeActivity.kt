/*
 * Screen on BaseFloatActivity that lays out activity_team_work_time. initListener wires the
 * calendar and buttons, and init fills the state. The TeamWorkInfoBean from the intent goes into
 * TeamViewModel.mTeamInfo, and its appointmentTimeList preselects days on the calendar. submit
 * writes the chosen days back, then makes one of three view model calls chosen by mFormType.
 */
package com.zaldero.team.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.team.R
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.constant.FormType
import com.zaldero.team.ui.viewmodel.TeamViewModel

/**
 * The days the team can be booked, picked on a calendar (none before today). A new team (ADD) is
 * then sent for review, a rejected one (REEDIT) sent again; UPDATE saves the days of an existing
 * team.
 */
class WorkTimeActivity : BaseFloatActivity() {

    private val mViewModel: TeamViewModel by viewModels()

    /** ADD when the extra is missing. */
    private val mFormType: FormType by lazy {
        // FormType.valueOf throws IllegalArgumentException for a string that names no constant.
        FormType.valueOf(intent?.getStringExtra("paramsTeamFormType") ?: FormType.ADD.name)
    }

    /**
     * A getter, so each use looks the view up again instead of caching it.
     */
    private val mCalendarView: CalendarView get() = findViewById(R.id.v_calendar)

    override fun getContentView(): Int = R.layout.activity_team_work_time

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { mCalendarView.scrollToPre(true) }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener { mCalendarView.scrollToNext(true) }
        // After the first month, the title follows the month the calendar scrolls to.
        mCalendarView.setOnMonthChangeListener { year, month -> showMonth(year, month) }
        mCalendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            override fun onCalendarIntercept(calendar: Calendar?): Boolean {
                val today = java.util.Calendar.getInstance()
                // Builds today's midnight: at 15:30 the limit becomes 00:00:00 of the same day, so
                // today stays selectable and yesterday is intercepted.
                today.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DATE), 0, 0, 0)
                today.set(java.util.Calendar.MILLISECOND, 0)
                // Compares the library Calendar's time with the midnight limit.
                return calendar!!.timeInMillis < today.timeInMillis
            }

            override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
                // Runs when an intercepted day is tapped; isClick is not checked.
                showCustomToast("不能选择今天之前的日期")
            }
        })
        findViewById<ShapeTextView>(R.id.btn_confirm).setOnClickListener {
            // A click that isFastClick reports returns without submitting.
            if (it.isFastClick()) return@setOnClickListener
            submit()
        }
    }

    override fun init() {
        // A missing extra gives an empty bean, so mTeamInfo holds a value from here on.
        mViewModel.mTeamInfo.value = intent?.getParcelableExtra<TeamWorkInfoBean>("paramsTeamWorkInfo") ?: TeamWorkInfoBean()
        mViewModel.teamWorkId = intent?.getStringExtra("paramsTeamWorkId")
        // UPDATE shows 保存; ADD and REEDIT show 提交审核.
        findViewById<ShapeTextView>(R.id.btn_confirm).text = if (mFormType == FormType.UPDATE) "保存" else "提交审核"
        // The title is set once for the starting month.
        showMonth(mCalendarView.curYear, mCalendarView.curMonth)
        // The days chosen before are shown selected again.
        mViewModel.mTeamInfo.value?.appointmentTimeList?.forEach { time ->
            val day = java.util.Calendar.getInstance().apply { timeInMillis = time }
            mCalendarView.putMultiSelect(Calendar().apply {
                year = day.get(java.util.Calendar.YEAR)
                // java.util.Calendar months start at 0, and the calendar view's month starts at 1,
                // so January (0) becomes 1.
                month = day.get(java.util.Calendar.MONTH) + 1
                this.day = day.get(java.util.Calendar.DAY_OF_MONTH)
            })
        }
    }

    private fun showMonth(year: Int, month: Int) {
        findViewById<TextView>(R.id.tv_title).text = "${year}年 ${month}月"
    }

    private fun submit() {
        // Each selected day's time in milliseconds.
        val days = mCalendarView.multiSelectCalendars.map { it.timeInMillis }
        if (days.isEmpty()) {
            showCustomToast("请选择可预约日期")
            return
        }
        // The list replaces any earlier days on the bean before the view model call, which
        // receives this activity.
        mViewModel.mTeamInfo.value?.appointmentTimeList = days
        when (mFormType) {
            FormType.ADD -> mViewModel.addTeamWorkInfo(this)
            FormType.REEDIT -> mViewModel.foundTeamWorkReapply(this)
            FormType.UPDATE -> mViewModel.updateTeamWorkAppointmentTime(this)
        }
    }
}
