/*
 * Shows an order's shifts as a horizontal list of day cards. setData groups the start/end pairs by
 * the calendar date of each start and numbers the dates in the order they first appear. It formats
 * each shift as an HH:mm range and replaces the adapter with a new OrderDetailWorkTimeAdapter
 * built from those items. getWeek and tranWeekName turn a timestamp into its weekday label.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailWorkTimeBinding
import com.zaldero.app.base.ui.adapter.order.OrderDetailWorkTimeAdapter
import com.zaldero.app.base.widget.LifeCycleLinearLayout
import java.util.Calendar

/**
 * 订单详情工作时间
 */
class OrderDetailWorkTimeView(context: Context, attrs: AttributeSet): LifeCycleLinearLayout<IncludeOrderDetailWorkTimeBinding>(context, attrs) {
    override fun getLayout(): Int = R.layout.include_order_detail_work_time
    private val mData = MutableLiveData<List<Data>>()

    override fun init() {
        mBinding!!.rvContent.run {
            // Every item except the first gets an 8dp left offset, so the cards are spaced apart
            // without a leading gap.
            setNestedScrollingEnabled(initLinearLayoutManager(
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL).addItemDecoration(
                { position -> Rect(if (position == 0) 0 else 8.toDp(), 0,0,0) }))
        }
    }

    fun setData(data: List<Data>?) {
        // With a null list the item list stays empty, so the adapter is still replaced and the
        // list shows nothing.
        mData.value = data
        // 把数据按日期进行归类
        val itList = mutableListOf<Item>()
        data?.run {
            // mutableMapOf keeps insertion order, so groups follow the input and are not sorted by
            // date. For example, shifts on the 5th, 7th and 5th give day 1 for the 5th with two
            // shifts, then day 2 for the 7th.
            val dateMap = mutableMapOf<String, MutableList<Data>>()
            for (it in this) {
                val date = DateUtil.getFormatDate(it.start, "yyyy/MM/dd")
                if (dateMap.containsKey(date)) {
                    val infoList = dateMap[date]
                    infoList?.add(it)
                    // The list was already changed in place, so storing it back keeps the same
                    // entry.
                    dateMap[date] = infoList ?: mutableListOf()
                } else {
                    dateMap[date] = mutableListOf(it)
                }
            }
            var index = 0
            for (it in dateMap) {
                index++
                val date = DateUtil.getFormatDate(it.value[0].start, "M月dd日")
                val weekDay = getWeek(it.value[0].start)
                // index is the group's position, not the count of calendar days since the first
                // date. A gap between dates therefore does not skip a number.
                val desc = "(第${index}天 $weekDay)"
                val itemList = mutableListOf<String>()
                for (item in it.value) {
                    // 结束时间为0点整时显示为24:00
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = item.end
                    // A shift from 22:00 to the following midnight reads "(22:00-24:00)" instead
                    // of "(22:00-00:00)". The midnight check uses a Calendar in the default time
                    // zone.
                    val end = if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0) "24:00" else DateUtil.getFormatDate(item.end, "HH:mm")
                    val time = "(${DateUtil.getFormatDate(item.start, "HH:mm")}-$end)"
                    itemList.add(time)
                }
                itList.add(Item(date, desc, itemList))
            }
        }
        mBinding!!.rvContent.adapter = OrderDetailWorkTimeAdapter(context, itList)
    }

    private fun getWeek(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return tranWeekName(calendar[Calendar.DAY_OF_WEEK])
    }

    /**
     * Calendar.DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday. Any other value, or null,
     * gives an empty label.
     */
    private fun tranWeekName(week: Int?) = when(week) {
        1-> "周日"
        2-> "周一"
        3-> "周二"
        4-> "周三"
        5-> "周四"
        6-> "周五"
        7-> "周六"
        else -> ""
    }

    /**
     * 排班时间
     * @property start Long 开始时间（毫秒）
     * @property end Long 结束时间（毫秒）
     */
    data class Data(var start: Long, var end: Long)

    /**
     * 按日期归类后的展示项
     * @property date 日期
     * @property desc 第几天及星期
     * @property list 当天的时间段
     */
    data class Item(var date: String? = null, var desc: String? = null, var list: List<String> = ArrayList())
}
