/*
 * Renders an order summary card: setData fills the title, pay, requirement and schedule views from
 * a Data value, then rebuilds a row of coloured tag views. The schedule text comes from the time
 * slots. The first slot's start and the last slot's end give the date range, and each end is
 * labelled relative to today or by weekday. getDay and getHour total the distinct calendar days
 * and the hours across all slots.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailCardBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout
import java.util.Calendar

class OrderDetailCardView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderDetailCardBinding>(context, attrs) {

    /**
     * Input for the card; times are read as ordered slots, since only the first start and the last
     * end set the displayed range.
     */
    data class Data(var title: String? = null,
                    var money: String? = null,
                    var sex: String? = null,
                    var age: String? = null,
                    var peopleCount: Int = 0,
                    var settlement: String? = null,
                    var skills: MutableList<String> = mutableListOf(),
                    var welfares: MutableList<String> = mutableListOf(),
                    var times: MutableList<Time> = mutableListOf()) {

        data class Time(var start: Long, var end: Long)
    }

    /**
     * Keeps the last value passed to setData, including null.
     */
    private val mData = MutableLiveData<Data?>()


    override fun getLayout(): Int = R.layout.include_order_detail_card

    override fun init() {

    }

    /**
     * A null value is stored, but every view and tag is left as it was.
     */
    fun setData(data: Data?) {
        mData.value = data
        if(data != null) {
            mBinding?.run {
                tvTitle.text = data.title
                tvMoney.text = data.money
                tvSex.text = data.sex
                tvAge.text = data.age
                tvPeopleCount.text = "${data.peopleCount}人"
                if(data.times.isEmpty().not()) {
                    val start = data.times[0].start
                    // Declared var because a midnight end is pulled back one minute below, and
                    // that adjusted value also feeds tvEndDesc.
                    var end = data.times[data.times.lastIndex].end
                    tvStart.text = DateUtil.getFormatDate(start, "M月dd日")
                    tvStartDesc.text = getDesc(start)
                    tvDayCount.text = getDay(data.times)
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = end
                    // An end exactly at midnight counts as the previous day
                    tvEnd.text = if(cal[Calendar.HOUR_OF_DAY] == 0 && cal[Calendar.MINUTE] == 0) {
                        // Example: an end of 00:00 on 3 March becomes 23:59 on 2 March, so the
                        // card shows 2 March and that day's relative label.
                        end -= 1000 * 60
                        DateUtil.getFormatDate(end, "M月dd日")
                    } else {
                        DateUtil.getFormatDate(end,"M月dd日")
                    }
                    tvEndDesc.text = getDesc(end)
                    tvHourCount.text = getHour(data.times)
                }
            }
            initFlow(data)
        }
    }

    private fun initFlow(data: Data?) {
        // Clearing first keeps repeated setData calls from stacking tags; tags are then added with
        // settlement first, skills next and welfares last, and an empty settlement is skipped.
        mBinding!!.flowlayout.removeAllViews()
        data?.settlement?.run {
            if(this.isNotEmpty()) {
                addTag(0, this)
            }
        }
        data?.skills?.forEach { addTag(1, it) }
        data?.welfares?.forEach { addTag(2, it) }

    }

    /**
     * Type picks the colour scheme: 0 and 1 use a tint at alpha 25 of 255 with a matching border
     * and text, and 2 uses a white fill with grey border and text; any other type sets no colours.
     */
    private fun addTag(type: Int, name: String) {
        val view = ShapeTextView(context)
        view.apply {
            setPadding(8.toDp(), 2.toDp(), 8.toDp(), 2.toDp())
            text = name
            radius = 4.toDp()
            when(type) {
                0 -> {
                    setBackgroundColor(ColorUtils.setAlphaComponent(context.color(R.color.orange), 25))
                    borderColor = context.color(R.color.orange)
                    setTextColor(context.color(R.color.orange))
                }
                1 -> {
                    setBackgroundColor(ColorUtils.setAlphaComponent(context.color(R.color.color_1890ff), 25))
                    borderColor = context.color(R.color.color_1890ff)
                    setTextColor(context.color(R.color.color_1890ff))
                }
                2 -> {
                    setBackgroundColor(context.color(R.color.white))
                    borderColor = context.color(R.color.color_eb)
                    setTextColor(context.color(R.color.color_9e))
                }
            }
            borderWidth = 1
        }
        mBinding!!.flowlayout.addView(view)
    }

    private fun getDesc(timestamp: Long): String {
        when {
            // Checks today, then tomorrow, then the day after, and falls back to the weekday name
            // in brackets.
            isSameDay(timestamp,0) -> {
                return "(今天)"
            }
            isSameDay(timestamp,1) -> {
                return "(明天)"
            }
            isSameDay(timestamp,2) -> {
                return "(后天)"
            }
        }
        return "(${getWeek(timestamp)})"
    }

    /**
     * Compares calendar dates, not elapsed time: the current moment shifted by amount days must
     * match the timestamp's year, month and day in the default time zone.
     */
    private fun isSameDay(timestamp: Long, amount: Int): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.add(Calendar.DATE, amount)

        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = timestamp

        return cal2[Calendar.YEAR] == cal1[Calendar.YEAR]
                && cal2[Calendar.MONTH] == cal1[Calendar.MONTH]
                && cal2[Calendar.DAY_OF_MONTH] == cal1[Calendar.DAY_OF_MONTH]
    }

    private fun getWeek(timestamp: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp
        return tranWeekName(cal[Calendar.DAY_OF_WEEK])
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; anything else yields an
     * empty string.
     */
    private fun tranWeekName(week: Int?): String {
        return when (week) {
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
     * Counts the distinct dates touched by any slot. Example: slots of 1 Mar 09:00–18:00 and 2 Mar
     * 20:00–3 Mar 00:00 add 1 Mar and 2 Mar and skip the midnight end, giving 2.
     */
    private fun getDay(times: MutableList<Data.Time>): String {
        val set = mutableSetOf<String>()
        times.forEach {
            set.add(DateUtil.getFormatDate(it.start,"yyyy/MM/dd"))
            val cal = Calendar.getInstance()
            cal.timeInMillis = it.end
            // An end exactly at midnight adds no extra day
            if(cal[Calendar.HOUR_OF_DAY] != 0 || cal[Calendar.MINUTE] != 0) {
                set.add(DateUtil.getFormatDate(it.end,"yyyy/MM/dd"))
            }
        }
        return "${set.size}天"
    }

    private fun getHour(times: MutableList<Data.Time>): String {
        var count = 0F
        times.forEach {
            // The Long division truncates to whole minutes before dividing by 60f, so a slot of 90
            // min 40 s counts as 1.5 hours; the total is formatted to at most one decimal.
            count += ((it.end - it.start) / 1000 / 60 / 60f)
        }
        return "${NumberUtil.format(count, "#.#")}小时"
    }
}
