/*
 * Shows the work-time ranges for a set of dates inside WorkTimeDialog, either as one unified
 * slider that drives every date or as one row per date, each with its own slider. State lives in
 * the parent dialog: mDates maps each day's timestamp to its WorkTimeDurationBean, mDate holds the
 * unified bean and isUnified holds the switch state, while each row view carries its bean as its
 * tag. init must run after the view exists: it fills in missing beans, builds the unified section
 * and the rows, then applies the switch state. Slider changes, chooser results from setChooseTime
 * and deletions all write to the beans and redraw the range labels through changeFlows.
 */
package com.zaldero.app.base.ui.fragment.dialog

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.WorkTimeDurationBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.WorkTimeDialog
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.base.widget.SliderMagnifierView
import com.zaldero.app.base.widget.SliderView
import java.util.Calendar

class WorkTimeDurationFragment :
    BaseFragment() {

    // The owning dialog adds this page to its child fragments, so the page finds it as its parent,
    // also when the system re-creates both with their no-argument constructors.
    companion object {
        fun getInstance(dialog: WorkTimeDialog) = WorkTimeDurationFragment()
    }

    /**
     * Looked up on every access rather than stored; throws if the page has no parent fragment or
     * the parent is not a WorkTimeDialog.
     */
    private val mDialog: WorkTimeDialog get() = requireParentFragment() as WorkTimeDialog

    override fun getContentView() = R.layout.fragment_work_time_duration

    /**
     * A user toggle reaches changeUnified with isInit false, so switching on replaces the unified
     * bean with an empty one.
     */
    override fun initListener() {
        requireView().findViewById<SlideSwitch>(R.id.slideswitch).setSlideListener(object :
            SlideSwitch.SlideListener {

            override fun open() {
                changeUnified(true)
            }

            override fun close() {
                changeUnified(false)
            }

        })
    }

    override fun init() {
        requireView().findViewById<SlideSwitch>(R.id.slideswitch).setState(mDialog.isUnified)
        mDialog.mDates.forEach {
            // Only dates without a bean get one, with a week label taken from the day's timestamp.
            // In unified mode the new bean copies the unified positions and ranges, so the day
            // starts in step with the unified slider.
            if (it.value == null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it.key
                val week = calendar.get(Calendar.DAY_OF_WEEK)
                val list = ArrayList<Int>()
                val selected = ArrayList<Pair<Int, Int>>()

                if (mDialog.isUnified) {
                    list.addAll(mDialog.mDate?.positions ?: ArrayList())
                    selected.addAll(mDialog.mDate?.list ?: ArrayList())
                }

                mDialog.mDates[it.key] =
                    WorkTimeDurationBean(it.key, tranWeekName(week).toString(), list, selected)
            }
        }
        // Order matters: beans must exist before initDate builds rows from them, and changeUnified
        // runs last with isInit true so it only sets visibility and keeps the existing unified
        // bean.
        initUnified()
        initDate()
        changeUnified(mDialog.isUnified, true)
    }

    private fun changeUnified(isUnified: Boolean, isInit: Boolean = false) {
        mDialog.isUnified = isUnified
        if (isUnified) {
            requireView().findViewById<View>(R.id.ll_date).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.GONE

            // Only a user toggle gets here: the unified bean becomes a fresh empty bean dated
            // today at 00:00, its labels are cleared and its slider is re-initialised with no
            // positions, while the day rows keep their own ranges.
            if (!isInit) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                mDialog.mDate = WorkTimeDurationBean(
                    calendar.timeInMillis,
                    "",
                    ArrayList(),
                    ArrayList()
                )

                mDialog.mDate?.run {
                    val date = this.date
                    val flowlayout = requireView().findViewById<FlowLayout>(R.id.flowlayout)
                    changeFlows(date, flowlayout, this.list)
                    requireView().findViewById<SliderView>(R.id.sliderview).init(this.positions)
                }
            }
        } else {
            // Leaving unified mode only swaps which section is visible; no bean is changed.
            requireView().findViewById<View>(R.id.ll_date).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.VISIBLE
        }
    }

    private fun initUnified() {
        // Today's midnight is the base time for the unified labels, fixed once here and reused by
        // the change listener below.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        requireView().findViewById<TextView>(R.id.tv_date).text = "统一时间"

        val magnifier = SliderMagnifierView(mContext)
        magnifier.initView(requireView().findViewById<ViewGroup>(R.id.rl_container))
        requireView().findViewById<SliderView>(R.id.sliderview).setMagnifier(magnifier)
        // The first callback pushes the unified ranges into the unified bean and every day row,
        // the second pushes the slot positions the same way, so each day mirrors the unified
        // slider and the chooser opens with its current selection.
        requireView().findViewById<SliderView>(R.id.sliderview).setOnChangeListener({
            val date = calendar.timeInMillis
            val flowlayout = requireView().findViewById<FlowLayout>(R.id.flowlayout)
            changeFlows(date, flowlayout, it)
            mDialog.mDate?.list = it

            // Row tags are set to their beans in initDate, the only place rows are added, so the
            // cast relies on that.
            requireView().findViewById<ViewGroup>(R.id.ll_container).children.forEach { view ->
                val bean = view.tag as WorkTimeDurationBean?

                bean!!.list = it

                val layout = view.findViewById<FlowLayout>(R.id.flowlayout)
                val d = bean.date
                changeFlows(d, layout, it)
            }
        }, {
            mDialog.mDate?.positions = it
            //循环设置滑动选择器
            requireView().findViewById<ViewGroup>(R.id.ll_container).children.forEach { view ->
                val bean = view.tag as WorkTimeDurationBean?
                bean!!.positions = it

                val sliderView = view.findViewById<SliderView>(R.id.sliderview)
                sliderView.init(it)
            }
        })

        // Position -1 marks the unified slider; setChooseTime treats -1 as the unified bean and
        // every row.
        requireView().findViewById<SliderView>(R.id.sliderview).setOnClickListener {
            mDialog.chooseTime(
                -1,
                mDialog.mDate?.positions ?: ArrayList()
            )
        }

        // Initial draw from the stored unified bean; a null bean gives no labels and an empty
        // position list for the slider.
        var date = calendar.timeInMillis
        var flowlayout = requireView().findViewById<FlowLayout>(R.id.flowlayout)
        changeFlows(date, flowlayout, mDialog.mDate?.list)
        requireView().findViewById<SliderView>(R.id.sliderview)
            .init(mDialog.mDate?.positions ?: ArrayList())
    }

    private fun initDate() {
        // Keys are sorted ascending so rows appear in date order and the day numbers follow it.
        val keys = mDialog.mDates.keys.toMutableList()
        keys.sort()

        keys.forEach { key ->
            val bean = mDialog.mDates[key]

            val itemView = layout(R.layout.include_work_time_duration)
            itemView.tag = bean

            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = 8.toDp()
            requireView().findViewById<LinearLayout>(R.id.ll_container)
                .addView(itemView, params)

            val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
            val tvWeek = itemView.findViewById<TextView>(R.id.tv_week)
            val tvDelete = itemView.findViewById<TextView>(R.id.tv_delete)
            val flowlayout = itemView.findViewById<FlowLayout>(R.id.flowlayout)
            val sliderView = itemView.findViewById<SliderView>(R.id.sliderview)
            val magnifier = SliderMagnifierView(mContext)
            magnifier.initView(requireView().findViewById<ViewGroup>(R.id.rl_container))
            sliderView.setMagnifier(magnifier)
            // Sliding a row changes only that row's bean, unlike the unified slider, which fans
            // out to every row.
            sliderView.setOnChangeListener({ list ->
                val d = bean!!.date
                changeFlows(d, flowlayout, list)
                bean.list = list
            }, {
                bean?.positions = it
            })
            sliderView.setOnClickListener {
                // The index is read at click time, so it stays correct after earlier rows are
                // deleted; setChooseTime looks the row up again with getChildAt.
                val index =
                    requireView().findViewById<LinearLayout>(R.id.ll_container).indexOfChild(itemView)
                mDialog.chooseTime(index, bean?.positions ?: ArrayList())
            }
            bean?.run {
                tvDate.text = DateUtil.getFormatDate(this.date, "MM月d日")
                // The row was already added, so childCount is its 1-based day number, e.g. the
                // third date gets 3.
                tvWeek.text =
                    "(第${requireView().findViewById<LinearLayout>(R.id.ll_container).childCount}天  ${this.week})"

                tvDelete.text = "删除"
                tvDelete.setOnClickListener {
                    showCustomToast("删除成功")

                    // Deleting removes both the view and the map entry, renumbers the remaining
                    // rows, and goes back through the dialog once no date is left.
                    requireView().findViewById<LinearLayout>(R.id.ll_container)
                        .removeView(itemView)
                    mDialog.mDates.remove(this.date)
                    changeDays()

                    if (mDialog.mDates.isEmpty()) {
                        mDialog.back()
                    }
                }

                val d = this.date
                changeFlows(d, flowlayout, this.list)
                sliderView.init(this.positions)
            }
        }
    }

    /**
     * Rebuilds the labels from scratch, and a null or empty list leaves them empty. Each pair
     * holds a start and an end slot index, counted in 30-minute slots from date.
     */
    private fun changeFlows(date: Long, flowLayout: FlowLayout, list: List<Pair<Int, Int>>?) {
        flowLayout.removeAllViews()

        if (!list.isNullOrEmpty()) {
            list.forEach {
                var textView = TextView(mContext)
                textView.setTextColor(color(R.color.color_9e))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                val start = positionToTime(date, it.first, true)
                val end = positionToTime(date, it.second)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = end
                // An end that falls exactly on midnight is the end of the day, shown as 24:00
                // rather than 00:00: slot 47 ends at 48 × 30 = 1440 minutes, which is 00:00 of the
                // next day.
                val endTime = when {
                    calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 -> "24:00"
                    else -> DateUtil.getFormatDate(end, "HH:mm")
                }

                textView.text = "(${DateUtil.getFormatDate(start, "HH:mm")}-${endTime})"
                flowLayout.addView(textView)
            }
        }
    }

    /**
     * Renumbers rows by their current position, so after a deletion the days run 1, 2, 3 with no
     * gaps.
     */
    private fun changeDays() {
        requireView().findViewById<ViewGroup>(R.id.ll_container).children.forEachIndexed { index, view ->
            val bean = view.tag as WorkTimeDurationBean

            view.findViewById<TextView>(R.id.tv_week).text = "(第${index + 1}天  ${bean.week})"
        }
    }

    /**
     * Maps each Calendar day-of-week constant to its label; any other value, including null, gives
     * null.
     */
    private fun tranWeekName(week: Int?): String? {
        return when (week) {
            Calendar.SUNDAY -> "周日"
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> null
        }
    }

    private fun positionToTime(date: Long, position: Int, subtraction: Boolean = false): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date

        // Slot p ends (p + 1) × 30 minutes after date and, with subtraction, starts 30 minutes
        // earlier: slot 3 runs from 90 to 120 minutes, that is 01:30 to 02:00. The start is
        // clamped at zero, so a negative slot never goes before date.
        var second = (position + 1) * 30
        if (subtraction) {
            second -= 30
            if (second < 0) {
                second = 0
            }
        }

        // The offset is added to date itself, so a date at 00:00 yields that day's clock times.
        calendar.add(Calendar.MINUTE, second)
        return calendar.timeInMillis
    }

    /**
     * Checks only the unified slider: with nothing selected it turns the switch off and returns
     * true, otherwise it returns false and leaves the state alone.
     */
    fun back(): Boolean {
        return if (requireView().findViewById<SliderView>(R.id.sliderview).getSelected().isEmpty()) {
            requireView().findViewById<SlideSwitch>(R.id.slideswitch).setState(false)
            true
        } else {
            false
        }
    }

    fun setChooseTime(position: Int, list: List<Pair<Int, Int>>?, selected: List<Int>) {
        // Position -1 writes the chosen ranges and slots into the unified bean and every row,
        // mirroring the unified slider; nothing happens if the unified bean is null.
        if (position == -1) {
            val bean = mDialog.mDate
            bean?.run {
                bean.list = list
                bean.positions = selected

                val d = bean.date
                val flowlayout = requireView().findViewById<FlowLayout>(R.id.flowlayout)
                changeFlows(d, flowlayout, list)
                requireView().findViewById<SliderView>(R.id.sliderview).init(selected)

                requireView().findViewById<ViewGroup>(R.id.ll_container).children.forEach { view ->
                    val b = view.tag as WorkTimeDurationBean

                    b.list = list
                    b.positions = selected

                    val layout = view.findViewById<FlowLayout>(R.id.flowlayout)
                    val sliderView = view.findViewById<SliderView>(R.id.sliderview)
                    val date = b.date
                    changeFlows(date, layout, list)
                    sliderView.init(selected)
                }
            }
        } else {
            // Any other position is the row index sent by that row's click listener, and only that
            // row's bean and views are updated.
            val view =
                requireView().findViewById<LinearLayout>(R.id.ll_container).getChildAt(position)
            val bean = view.tag as WorkTimeDurationBean

            bean.list = list
            bean.positions = selected

            val layout = view.findViewById<FlowLayout>(R.id.flowlayout)
            val sliderView = view.findViewById<SliderView>(R.id.sliderview)
            val date = bean.date
            changeFlows(date, layout, list)
            sliderView.init(selected)
        }
    }
}
