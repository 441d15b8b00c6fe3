/*
 * Bottom-sheet popup for picking several work days on a calendar and setting a time window for
 * each day, then returning the edited list through mListener. The incoming mTimes are copied into
 * mLocalTimes. The calendar selection, the per-day adapter and the "today"/"all" range panels all
 * read and rewrite that one list, and changeDuration redraws the summary after each edit. Times of
 * day are millisecond offsets from midnight: they are formatted in GMT and mapped onto 48
 * half-hour slider steps. In unified mode, today's entry (when the earliest day is today) has its
 * own panel, and every other day mirrors one shared template bean.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean
import com.zaldero.app.employer.ui.adapter.order.WorkTimeAdapter
import java.text.SimpleDateFormat
import java.util.TimeZone
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

//todo 弃用
@Deprecated("弃用")
class OrderWorkTimePopupWindow(context: Context, private var mTimes: MutableList<WorkTimeBean>, private var isUnified: Boolean, private val mListener: (cancel: Boolean, list: MutableList<WorkTimeBean>, isUnified: Boolean) -> Unit): BasePopupWindow(context) {
    /**
     * Working list shown by the popup. The code only changes it in place (clear, addAll, index
     * set), so the instance given to WorkTimeAdapter at construction is the one that changes.
     */
    internal var mLocalTimes = mutableListOf<WorkTimeBean>()
    internal val mAdapter: WorkTimeAdapter by lazy { WorkTimeAdapter(context, mLocalTimes) }
    /**
     * start and end are offsets from midnight, not instants, so they are formatted in GMT to print
     * them as clock times. For example, 32,400,000 ms gives "09:00" whatever the device time zone.
     */
    private val mFormat: SimpleDateFormat by lazy { SimpleDateFormat("HH:mm").apply { timeZone = TimeZone.getTimeZone("GMT") } }
    /**
     * Bound to the today panel's bean by initToday, which assigns the same object its listeners
     * later mutate.
     */
    private var mTodayWorkTimeBean = WorkTimeBean(System.currentTimeMillis())
    /**
     * Template for non-today days in unified mode. initAll assigns the very object its listeners
     * mutate, so slider and rest edits show up here too, and changeDate copies it for newly
     * selected days.
     */
    private var mAllWorkTimeBean = WorkTimeBean(System.currentTimeMillis())
    /**
     * 1,800,000 ms, one step on the range sliders; 48 steps cover a full day.
     */
    internal val mHalfHour = 30 * 60 * 1000L
    /**
     * Outside taps and the back key are disabled, so the popup closes only through the cancel or
     * confirm buttons.
     */
    init {
        setContentView(R.layout.fragment_employer_order_create_work_time)
        setKeyboardAdaptive(true)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
    }
    /**
     * Listeners are attached first, then init fills the views from mTimes.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
    }
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300)).withTranslation(TranslationConfig.FROM_BOTTOM.duration(300)).toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300)).withTranslation(TranslationConfig.TO_BOTTOM.duration(300)).toShow()
    }
    /**
     * Copies the caller's entries into the working list, marks them on the calendar, then shows
     * either the per-day list or the unified panels according to isUnified.
     */
    private fun init() {
        val contentView = this.contentView
        mLocalTimes.clear()
        mLocalTimes.addAll(mTimes)
        // The title starts at the calendar's current year and month; the month-change listener
        // keeps it updated afterwards.
        contentView.findViewById<TextView>(R.id.tv_title).text = "${contentView.findViewById<CalendarView>(R.id.v_calendar).curYear}年 ${contentView.findViewById<CalendarView>(R.id.v_calendar).curMonth}月"
        initCalendar()
        contentView.findViewById<RecyclerView>(R.id.rv_content).initLinearLayoutManager().addItemDecoration { Rect() }.setNestedScrollingEnabled().adapter = mAdapter
        changeDuration()
        contentView.findViewById<LinearLayout>(R.id.ll_time).visibility = if (mLocalTimes.isNotEmpty()) VISIBLE else GONE
        contentView.findViewById<SlideSwitch>(R.id.ss_unified).setState(isUnified)
        // In unified mode the per-day list is hidden and initUnified decides which of the today
        // and all panels to show. Otherwise both panels are hidden.
        if(isUnified) {
            contentView.findViewById<RecyclerView>(R.id.rv_content).visibility = GONE
            initUnified()
        }
        else {
            contentView.findViewById<RecyclerView>(R.id.rv_content).visibility = VISIBLE
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = GONE
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = GONE
        }
    }
    private fun initListener() {
        val contentView = this.contentView
        //取消
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            contentView.findViewById<SlideSwitch>(R.id.ss_unified).setState(isUnified)
            mListener?.invoke(true, mLocalTimes, isUnified)
            dismiss()
        }
        //保存
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Total work time is the sum of end - start - rest over all days. For example,
            // 09:00–18:00 with a 1 h rest adds 8 h. Confirm is refused when no day is selected or
            // this sum is zero.
            var duration = 0L
            for (time in mLocalTimes) {
                duration += time.end - time.start - time.rest
            }
            if(mLocalTimes.isEmpty() || duration == 0L) {
                contentView.context.showCustomToast("请选择工作时间")
            }
            else {
                // isUnified is taken from the switch only on confirm, so a cancelled session
                // leaves the stored mode unchanged.
                isUnified = contentView.findViewById<SlideSwitch>(R.id.ss_unified).isOpen()
                mListener?.invoke(false, mLocalTimes, isUnified)
                dismiss()
            }
        }
        //左移
        contentView.findViewById<ImageView>(R.id.iv_left).setOnClickListener { contentView.findViewById<CalendarView>(R.id.v_calendar).scrollToPre(true) }
        //右移
        contentView.findViewById<ImageView>(R.id.iv_right).setOnClickListener { contentView.findViewById<CalendarView>(R.id.v_calendar).scrollToNext(true) }
        //清空
        contentView.findViewById<ShapeButton>(R.id.btn_clear).setOnClickListener {
            // Clears the calendar selection, the day labels and the working list, then hides every
            // panel.
            contentView.findViewById<CalendarView>(R.id.v_calendar).clearMultiSelect()
            contentView.findViewById<CalendarView>(R.id.v_calendar).clearSchemeDate()
            mLocalTimes.clear()
            mAdapter.notifyDataSetChanged()
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = GONE
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = GONE
            contentView.findViewById<LinearLayout>(R.id.ll_time).visibility = GONE
            contentView.context.showCustomToast("已清空")
        }
        //月份改变
        contentView.findViewById<CalendarView>(R.id.v_calendar).setOnMonthChangeListener { year, month -> contentView.findViewById<TextView>(R.id.tv_title).text = "${year}年 ${month}月" }
        //日期改变
        contentView.findViewById<CalendarView>(R.id.v_calendar).setOnCalendarMultiSelectListener(object: CalendarView.OnCalendarMultiSelectListener{
            override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {}
            override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {}
            // Any change to the selection rebuilds the working list from the calendar and scrolls
            // the content back to the top.
            override fun onCalendarMultiSelect(calendar: Calendar?, curSize: Int, maxSize: Int) {
                changeDate()
                contentView.findViewById<NestedScrollView>(R.id.nsv_content).scrollTo(0,0)
            }
        })
        //日期选择拦截
        contentView.findViewById<CalendarView>(R.id.v_calendar).setOnCalendarInterceptListener(Listener(contentView))
        contentView.findViewById<SlideSwitch>(R.id.ss_unified).setSlideListener(SlideListener(contentView))
    }
    /**
     * Marks every working entry's date as selected, then labels the selected days "day 1", "day
     * 2"… in the order multiSelectCalendars returns them. Month gets +1 because java.util.Calendar
     * months start at 0 while the calendar widget's start at 1.
     */
    private fun initCalendar() {
        val contentView = this.contentView
        contentView.findViewById<CalendarView>(R.id.v_calendar).clearMultiSelect()
        val calendars = mutableListOf<Calendar>()
        for(time in mLocalTimes) {
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = time.date
            val calendar1 = Calendar()
            calendar1.year = calendar.get(java.util.Calendar.YEAR)
            calendar1.month = calendar.get(java.util.Calendar.MONTH) + 1
            calendar1.day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
            calendars.add(calendar1)
        }
        contentView.findViewById<CalendarView>(R.id.v_calendar).putMultiSelect(*calendars.toTypedArray())
        contentView.findViewById<CalendarView>(R.id.v_calendar).clearSchemeDate()
        val map = mutableMapOf<String, Calendar>()
        // The scheme map is keyed by each marked Calendar's string form, and setSchemeDate
        // replaces all earlier labels.
        for((index,item) in contentView.findViewById<CalendarView>(R.id.v_calendar).multiSelectCalendars.withIndex()) {
            val str = "第${index + 1}天"
            val calendar = getSchemeCalendar(item.year, item.month, item.day, contentView.context.color(R.color.color_9e), str)
            map[calendar.toString()] = calendar
        }
        contentView.findViewById<CalendarView>(R.id.v_calendar).setSchemeDate(map)
    }

    /**
     * Builds a widget Calendar for one day that carries a colour and a text label. The added empty
     * Scheme is what makes the day count as marked.
     */
    internal fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color //如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        calendar.addScheme(Calendar.Scheme())
        return calendar
    }

    /**
     * Rebuilds the working list from the calendar selection. Each selected day is normalised to
     * local midnight and matched by exact date against existing entries, so edits survive
     * reselection. A new day gets one of three values: a window starting at the next half hour if
     * it is today, a copy of the unified template when the unified switch is on, or a bare
     * WorkTimeBean otherwise.
     */
    internal fun changeDate() {
        val contentView = this.contentView
        val localTimes = mutableListOf<WorkTimeBean>()
        for(calendar in contentView.findViewById<CalendarView>(R.id.v_calendar).multiSelectCalendars) {
            val dateCalendar = java.util.Calendar.getInstance()
            dateCalendar.timeInMillis = calendar.timeInMillis
            dateCalendar[java.util.Calendar.HOUR_OF_DAY] = 0
            dateCalendar[java.util.Calendar.MINUTE] = 0
            dateCalendar[java.util.Calendar.SECOND] = 0
            dateCalendar[java.util.Calendar.MILLISECOND] = 0
            // Matching uses the exact millisecond value, so an existing entry is kept only if its
            // date is the same local midnight produced above.
            val time = mLocalTimes.firstOrNull { it.date == dateCalendar.timeInMillis }
            if(time == null) {
                if(DateUtil.isSameDay(dateCalendar.timeInMillis)) {
                    val startTime = getTodayStartTime()
                    val endTime = getTodayEndTime()
                    localTimes.add(WorkTimeBean(dateCalendar.timeInMillis, startTime, endTime, startTime))
                }
                else if(contentView.findViewById<SlideSwitch>(R.id.ss_unified).isOpen()){
                    val time1 = mAllWorkTimeBean.copy()
                    time1.date = dateCalendar.timeInMillis
                    localTimes.add(time1)
                }
                else localTimes.add(WorkTimeBean(dateCalendar.timeInMillis))
            }
            else localTimes.add(time)
        }
        // Sorting by date keeps first() the earliest day, which the today checks and
        // changeDuration rely on.
        if(localTimes.size > 1) localTimes.sortWith(compareBy { it.date })
        mLocalTimes.clear()
        mLocalTimes.addAll(localTimes)
        mAdapter.notifyDataSetChanged()
        // In unified mode, an empty selection hides every panel and returns early. Otherwise the
        // today panel is re-initialised only when the earliest day is today.
        if(contentView.findViewById<SlideSwitch>(R.id.ss_unified).isOpen()) {
            if(mLocalTimes.isEmpty()) {
                contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = GONE
                contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = GONE
                contentView.findViewById<LinearLayout>(R.id.ll_time).visibility = GONE
                return
            }
            else {
                contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = if(DateUtil.isSameDay(mLocalTimes.first().date)) {
                    initToday()
                    VISIBLE
                } else GONE
                // The all panel shows when there are several days or no today panel. For example,
                // {today} shows only today, {today, tomorrow} shows both, and {tomorrow} shows
                // only all. initUnified runs only when the all panel was hidden, so an open all
                // panel keeps its current template.
                contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = if(mLocalTimes.size > 1 || contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility == GONE) {
                    if(contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility == GONE) initUnified()
                    VISIBLE
                }
                else GONE
            }
        }
        changeDuration()
        contentView.findViewById<LinearLayout>(R.id.ll_time).visibility = if (mLocalTimes.isNotEmpty()) VISIBLE else GONE
    }

    //当前时间向上取整到下一个半小时
    private fun getTodayStartTime(): Long {
        val calendar = java.util.Calendar.getInstance()
        val hour = calendar[java.util.Calendar.HOUR_OF_DAY]
        val minute = 30 * (if(calendar[java.util.Calendar.MINUTE] >= 30) 2 else 1)
        return hour * 60 * 60 * 1000L + minute * 60 * 1000L
    }

    //开始时间晚于20点则结束于24点，否则结束于20点
    private fun getTodayEndTime(): Long {
        val endCalendar = java.util.Calendar.getInstance()
        val minute = 30 * (if(endCalendar[java.util.Calendar.MINUTE] >= 30) 2 else 1)
        endCalendar[java.util.Calendar.MINUTE] = 0
        endCalendar.add(java.util.Calendar.MINUTE, minute)
        val calendar = java.util.Calendar.getInstance()
        calendar[java.util.Calendar.HOUR_OF_DAY] = 20
        calendar[java.util.Calendar.MINUTE] = 0
        calendar[java.util.Calendar.SECOND] = 0
        calendar[java.util.Calendar.MILLISECOND] = 0
        return if(endCalendar.timeInMillis > calendar.timeInMillis) 24 * 60 * 60 * 1000L else 20 * 60 * 60 * 1000L
    }

    /**
     * DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, and each value maps to its Chinese weekday
     * label.
     */
    private fun tranWeekName(time: Long): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = time
        return when(calendar[java.util.Calendar.DAY_OF_WEEK]) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> ""
        }
    }

    /**
     * Fills the summary: the first day's date and start time, the last day's date and end time,
     * the day count and total hours. With an empty list it returns and leaves the old text. For
     * example, two days of 09:00–18:00 with 1 h rest sum to 57,600,000 ms, and 57,600,000 /
     * 3,600,000 gives 16 hours.
     */
    internal fun changeDuration() {
        val contentView = this.contentView
        if(mLocalTimes.isEmpty()) return
        val first = mLocalTimes.first()
        val last = mLocalTimes.last()
        contentView.findViewById<TextView>(R.id.tv_start_date).text = DateUtil.getFormatDate(first.date, "MM月dd日")
        contentView.findViewById<TextView>(R.id.tv_start_time).text = tranWeekName(first.date).plus("  ").plus(getTime(first.start))
        contentView.findViewById<TextView>(R.id.tv_end_date).text = DateUtil.getFormatDate(last.date, "MM月dd日")
        contentView.findViewById<TextView>(R.id.tv_end_time).text = tranWeekName(last.date).plus("  ").plus(getTime(last.end))
        var duration = 0L
        for (time in mLocalTimes) {
            duration += time.end - time.start - time.rest
        }
        contentView.findViewById<TextView>(R.id.tv_duration).text = "共${mLocalTimes.size}天  共${NumberUtil.format(duration.toFloat() / (60 * 60 * 1000),"#.#")}小时"
    }

    /**
     * 86,400,000 ms formatted as HH:mm in GMT wraps to "00:00", so a full-day end is printed as
     * "24:00" explicitly.
     */
    internal fun getTime(value: Long):String {
        return if(value == 24 * 60 * 60 * 1000L) "24:00" else mFormat.format(value)
    }

    /**
     * Shows the unified panels and makes every non-today entry share one window. The template is
     * the second entry when the today panel is visible, otherwise the first. Each non-today entry
     * is then replaced by a template copy carrying its own date. For example, today + Mon 08–17 +
     * Tue 10–19 becomes Tue 08–17.
     */
    internal fun initUnified() {
        val contentView = this.contentView
        if(mLocalTimes.isEmpty()) return
        if(DateUtil.isSameDay(mLocalTimes.first().date)) {
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = VISIBLE
            initToday()
        }
        if(mLocalTimes.size > 1 || contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility == GONE) {
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = VISIBLE
            mAllWorkTimeBean = if(contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility == VISIBLE) mLocalTimes[1].copy() else mLocalTimes.first().copy()
            for((index,time) in mLocalTimes.withIndex()) {
                if(!DateUtil.isSameDay(time.date)) {
                    val time1 = mAllWorkTimeBean.copy()
                    time1.date = time.date
                    mLocalTimes[index] = time1
                }
            }
            mAdapter.notifyDataSetChanged()
            initAll()
            changeDuration()
        }
    }

    /**
     * Binds the today panel to a copy of the first entry. Every listener set here closes over that
     * copy: it mutates localTime and then writes a fresh copy into mLocalTimes[0], so the list
     * entry never shares the panel's object. Calling this again replaces the previous listeners.
     */
    private fun initToday() {
        val contentView = this.contentView
        val localTime = mLocalTimes.first().copy()
        mTodayWorkTimeBean = localTime
        contentView.findViewById<TextView>(R.id.tv_today_time).text = "(${getTime(localTime.start)} - ${getTime(localTime.end)})"
        // Slider positions are half-hour counts. For example, 09:00 = 32,400,000 / 1,800,000 =
        // step 18, and 24:00 = step 48.
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).setRange(0f,48f,1f)
        val startProgress = localTime.start / mHalfHour
        val endProgress = localTime.end / mHalfHour
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).setProgress(startProgress.toFloat(), endProgress.toFloat())
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).leftSeekBar.setIndicatorText(getTime(localTime.start))
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).rightSeekBar.setIndicatorText(getTime(localTime.end))
        // When the finger lifts, the thumbs are pulled back inside the bean's minStart and maxEnd
        // bounds. For example, minStart 14:30 gives minimum step 29. Returning false lets the
        // slider still handle the event itself.
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val leftProgress = contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).leftSeekBar.progress
                val rightProgress = contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).rightSeekBar.progress
                val minProgress = (localTime.minStart / mHalfHour).toInt()
                val maxProgress = (localTime.maxEnd / mHalfHour).toInt()
                contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).setProgress(if(leftProgress < minProgress) minProgress.toFloat() else leftProgress, if(rightProgress > maxProgress) maxProgress.toFloat() else rightProgress)
            }
            return@setOnTouchListener false
        }
        contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).setOnRangeChangedListener(object: OnRangeChangedListener {
            // Only the thumb labels follow the drag; the bean changes in onStopTrackingTouch.
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                view?.leftSeekBar?.setIndicatorText(getTime(leftValue.toLong() * mHalfHour))
                view?.rightSeekBar?.setIndicatorText(getTime(rightValue.toLong() * mHalfHour))
            }
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                if(view == null) return
                localTime.start = view.leftSeekBar.progress.toLong() * mHalfHour
                localTime.end = view.rightSeekBar.progress.toLong() * mHalfHour
                mLocalTimes[0] = localTime.copy()
                contentView.findViewById<TextView>(R.id.tv_today_time).text = "(${getTime(localTime.start)} - ${getTime(localTime.end)})"
                changeDuration()
            }
        })
        // The estimate switch and slider colours start from the bean's isEstimateFinish.
        contentView.findViewById<SlideSwitch>(R.id.ss_today_finish).setState(localTime.isEstimateFinish)
        changeEstimate(contentView.findViewById<RangeSeekBar>(R.id.sb_today_range),contentView.findViewById<TextView>(R.id.tv_today_finish), contentView.findViewById<TextView>(R.id.tv_today_estimate_finish),contentView.findViewById<SlideSwitch>(R.id.ss_today_rest),localTime)
        //预估到离场
        contentView.findViewById<SlideSwitch>(R.id.ss_today_finish).setSlideListener(object: SlideSwitch.SlideListener {
            override fun open(switch: SlideSwitch) {}

            override fun close(switch: SlideSwitch) {}
            // Flipping the estimate switch stores the flag on today's entry and recolours the
            // panel.
            override fun call(switch: SlideSwitch, isOpen: Boolean) {
                localTime.isEstimateFinish = isOpen
                mLocalTimes[0] = localTime.copy()
                changeEstimate(contentView.findViewById<RangeSeekBar>(R.id.sb_today_range),contentView.findViewById<TextView>(R.id.tv_today_finish), contentView.findViewById<TextView>(R.id.tv_today_estimate_finish),contentView.findViewById<SlideSwitch>(R.id.ss_today_rest),localTime)
            }
        })
        contentView.findViewById<SlideSwitch>(R.id.ss_today_rest).setState(localTime.isRest)
        contentView.findViewById<LinearLayout>(R.id.ll_today_rest).visibility = if(localTime.isRest) VISIBLE else GONE
        // Rest is shown in hours. For example, 5,400,000 ms / 3,600,000 = 1.5.
        contentView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
        contentView.findViewById<SlideSwitch>(R.id.ss_today_rest).setSlideListener(object: SlideSwitch.SlideListener {
            override fun open(switch: SlideSwitch) {
                contentView.findViewById<LinearLayout>(R.id.ll_today_rest).visibility = VISIBLE
            }

            // Turning rest off also zeroes the stored rest, so the total no longer subtracts it.
            override fun close(switch: SlideSwitch) {
                contentView.findViewById<LinearLayout>(R.id.ll_today_rest).visibility = GONE
                localTime.rest = 0
                mLocalTimes[0] = localTime.copy()
                val rest = contentView.findViewById<TextView>(R.id.tv_today_rest)
                rest.text = "0"
                changeDuration()
            }
            // call routes to open or close, so both the switch state and the rest row follow the
            // flag.
            override fun call(switch: SlideSwitch, isOpen: Boolean) {
                if(!isOpen) switch.close()
                else switch.open()
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_today_minus).setOnClickListener {
            // Rest drops by half an hour and never goes below zero.
            localTime.rest = (localTime.rest - mHalfHour).coerceAtLeast(0L)
            contentView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
            mLocalTimes[0] = localTime.copy()
            changeDuration()
        }
        contentView.findViewById<ImageView>(R.id.iv_today_plus).setOnClickListener {
            // Rest may grow only while at least one half hour of work remains. For example,
            // 09:00–12:00 is steps 18–24, so the cap is (24 - 18 - 1) × 30 min = 2.5 h. From 2 h a
            // tap reaches 2.5 h, and the next tap is refused with a toast.
            if(localTime.rest + mHalfHour > (contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).rightSeekBar.progress - contentView.findViewById<RangeSeekBar>(R.id.sb_today_range).leftSeekBar.progress - 1) * mHalfHour) {
                contentView.context.showCustomToast("休息时间不能超过工作时间")
            }
            else {
                localTime.rest += mHalfHour
                contentView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
                mLocalTimes[0] = localTime.copy()
                changeDuration()
            }
        }
    }

    /**
     * Binds the all panel to a copy of the template entry: the second entry when the today panel
     * is visible, otherwise the first. Each edit here is pushed into every entry that is not today
     * as a copy with that entry's own date. Today's entry is left to initToday.
     */
    private fun initAll() {
        val contentView = this.contentView
        val localTime = if(contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility == VISIBLE) mLocalTimes[1].copy() else mLocalTimes.first().copy()
        mAllWorkTimeBean = localTime
        contentView.findViewById<TextView>(R.id.tv_all_time).text = "(${getTime(localTime.start)} - ${getTime(localTime.end)})"
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).setRange(0f,48f,1f)
        val startProgress = localTime.start / mHalfHour
        val endProgress = localTime.end / mHalfHour
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).setProgress(startProgress.toFloat(), endProgress.toFloat())
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).leftSeekBar.setIndicatorText(getTime(localTime.start))
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).rightSeekBar.setIndicatorText(getTime(localTime.end))
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val leftProgress = contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).leftSeekBar.progress
                val rightProgress = contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).rightSeekBar.progress
                val minProgress = (localTime.minStart / mHalfHour).toInt()
                val maxProgress = (localTime.maxEnd / mHalfHour).toInt()
                contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).setProgress(if(leftProgress < minProgress) minProgress.toFloat() else leftProgress, if(rightProgress > maxProgress) maxProgress.toFloat() else rightProgress)
            }
            return@setOnTouchListener false
        }
        contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).setOnRangeChangedListener(object: OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                view?.leftSeekBar?.setIndicatorText(getTime(leftValue.toLong() * mHalfHour))
                view?.rightSeekBar?.setIndicatorText(getTime(rightValue.toLong() * mHalfHour))
            }
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                if(view == null) return
                localTime.start = view.leftSeekBar.progress.toLong() * mHalfHour
                localTime.end = view.rightSeekBar.progress.toLong() * mHalfHour
                // Copies the new window into each non-today day, keeping that day's date.
                for((index,time) in mLocalTimes.withIndex()) {
                    if(!DateUtil.isSameDay(time.date)) {
                        val copy = localTime.copy()
                        copy.date = time.date
                        mLocalTimes[index] = copy
                    }
                }
                contentView.findViewById<TextView>(R.id.tv_all_time).text = "(${getTime(localTime.start)} - ${getTime(localTime.end)})"
                changeDuration()
            }
        })
        // The estimate switch and slider colours start from the template's isEstimateFinish.
        contentView.findViewById<SlideSwitch>(R.id.ss_all_finish).setState(localTime.isEstimateFinish)
        changeEstimate(contentView.findViewById<RangeSeekBar>(R.id.sb_all_range),contentView.findViewById<TextView>(R.id.tv_all_finish), contentView.findViewById<TextView>(R.id.tv_all_estimate_finish),contentView.findViewById<SlideSwitch>(R.id.ss_all_rest),localTime)
        //预估到离场
        contentView.findViewById<SlideSwitch>(R.id.ss_all_finish).setSlideListener(object: SlideSwitch.SlideListener {
            override fun open(switch: SlideSwitch) {}

            override fun close(switch: SlideSwitch) {}
            override fun call(switch: SlideSwitch, isOpen: Boolean) {
                localTime.isEstimateFinish = isOpen
                for((index,time) in mLocalTimes.withIndex()) {
                    if(!DateUtil.isSameDay(time.date)) {
                        val copy = localTime.copy()
                        copy.date = time.date
                        mLocalTimes[index] = copy
                    }
                }
                changeEstimate(contentView.findViewById<RangeSeekBar>(R.id.sb_all_range),contentView.findViewById<TextView>(R.id.tv_all_finish), contentView.findViewById<TextView>(R.id.tv_all_estimate_finish),contentView.findViewById<SlideSwitch>(R.id.ss_all_rest),localTime)
            }
        })
        // The rest row is visible only when the template has rest enabled.
        contentView.findViewById<SlideSwitch>(R.id.ss_all_rest).setState(localTime.isRest)
        contentView.findViewById<LinearLayout>(R.id.ll_all_rest).visibility = if(localTime.isRest) VISIBLE else GONE
        contentView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
        contentView.findViewById<SlideSwitch>(R.id.ss_all_rest).setSlideListener(object: SlideSwitch.SlideListener {
            override fun open(switch: SlideSwitch) {
                contentView.findViewById<LinearLayout>(R.id.ll_all_rest).visibility = VISIBLE
            }
            // Zeroing rest here spreads to every non-today day before the total is recomputed.
            override fun close(switch: SlideSwitch) {
                contentView.findViewById<LinearLayout>(R.id.ll_all_rest).visibility = GONE
                localTime.rest = 0
                for((index,time) in mLocalTimes.withIndex()) {
                    if(!DateUtil.isSameDay(time.date)) {
                        val copy = localTime.copy()
                        copy.date = time.date
                        mLocalTimes[index] = copy
                    }
                }
                val rest = contentView.findViewById<TextView>(R.id.tv_all_rest)
                rest.text = "0"
                changeDuration()
            }
            override fun call(switch: SlideSwitch, isOpen: Boolean) {
                if(!isOpen) switch.close()
                else switch.open()
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_all_minus).setOnClickListener {
            localTime.rest = (localTime.rest - mHalfHour).coerceAtLeast(0L)
            contentView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
            for((index,time) in mLocalTimes.withIndex()) {
                if(!DateUtil.isSameDay(time.date)) {
                    val copy = localTime.copy()
                    copy.date = time.date
                    mLocalTimes[index] = copy
                }
            }
            changeDuration()
        }
        contentView.findViewById<ImageView>(R.id.iv_all_plus).setOnClickListener {
            // Same cap as the today panel: rest + 30 min may not exceed (right step - left step -
            // 1) half hours.
            if(localTime.rest + mHalfHour > (contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).rightSeekBar.progress - contentView.findViewById<RangeSeekBar>(R.id.sb_all_range).leftSeekBar.progress - 1) * mHalfHour) {
                contentView.context.showCustomToast("休息时间不能超过工作时间")
            }
            else {
                localTime.rest += mHalfHour
                contentView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(localTime.rest / (mHalfHour * 2f),"#.#")
                for((index,time) in mLocalTimes.withIndex()) {
                    if(!DateUtil.isSameDay(time.date)) {
                        val copy = localTime.copy()
                        copy.date = time.date
                        mLocalTimes[index] = copy
                    }
                }
                changeDuration()
            }
        }
    }

    /**
     * Recolours one panel from the bean's isEstimateFinish flag: blue thumbs and progress when
     * set, orange otherwise. It also swaps which of the two labels is dark, and tints the rest
     * switch the same colour. invalidate makes the slider redraw with the new thumbs.
     */
    internal fun changeEstimate(rangeSeekBar: RangeSeekBar, finish: TextView, estimateFinish: TextView, ss: SlideSwitch, t: WorkTimeBean) {
        val thumbId = if(t.isEstimateFinish) R.drawable.ic_employer_seekbar_thumb_blue else R.drawable.ic_employer_seekbar_thumb_orange
        val color = if(t.isEstimateFinish) context.color(R.color.color_1890ff) else context.color(R.color.orange)
        rangeSeekBar.leftSeekBar.setThumbDrawableId(thumbId)
        rangeSeekBar.rightSeekBar.setThumbDrawableId(thumbId)
        rangeSeekBar.setProgressColor(color)
        rangeSeekBar.invalidate()
        finish.setTextColor(if(t.isEstimateFinish) context.color(R.color.color_9e) else context.color(R.color.color_1f))
        estimateFinish.setTextColor(if(t.isEstimateFinish) context.color(R.color.color_1f) else context.color(R.color.color_9e))
        ss.setColor(color)
    }

    /**
     * Returning true marks a day as intercepted, so days up to and including yesterday can't be
     * selected, and tapping one shows a toast instead. A null calendar throws at the !! assertion.
     */
    inner class Listener(private val contentView: View): CalendarView.OnCalendarInterceptListener {
        override fun onCalendarIntercept(calendar: Calendar?): Boolean {
            return DateUtil.isYesterdayOrBeforeDay(calendar!!.timeInMillis)
        }
        override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
            contentView.context.showCustomToast("不可选择今天之前的时间")
        }
    }

    /**
     * Handles the unified switch. call forwards to open or close; open rebuilds the unified panels
     * through initUnified. close only hides the panels: entries already overwritten with the
     * template keep their copied times.
     */
    inner class SlideListener(private val contentView: View): SlideSwitch.SlideListener {
        override fun call(switch: SlideSwitch, isOpen: Boolean) { if(isOpen) switch.open() else switch.close() }
        override fun open(switch: SlideSwitch) {
            initUnified()
        }
        override fun close(switch: SlideSwitch) {
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_today).visibility = GONE
            contentView.findViewById<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_all).visibility = GONE
        }
    }

}
