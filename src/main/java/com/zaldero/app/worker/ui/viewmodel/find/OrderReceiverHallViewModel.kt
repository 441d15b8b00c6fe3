/*
 * Loads one page of pushed orders for the worker's service area and publishes the result into one
 * of two LiveData lists, picked by a type flag, while also stopping the caller's refresh spinner.
 * A private routine groups orders by calendar day into `map`, then appends one
 * `ChatHistoryOrderGroupInfo` per order to `groupList`. Both are fields kept between calls, so
 * their entries build up.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.chat.bean.ChatHistoryOrderGroupInfo
import com.zaldero.app.worker.ui.repository.WorkerRepository

import java.text.SimpleDateFormat
import java.util.HashMap

class OrderReceiverHallViewModel: BaseViewModel() {
    //最新订单
    var mNearlyOrderList = MutableLiveData<MutableList<OrderBean>>()
    //下单成功
    var mNewlyOrderList = MutableLiveData<MutableList<OrderBean>>()
    //抢单失败
    val mQuickOrderErrorMsg = SingleLiveEvent<String>()
    //每页条数
    var mPageSize = 30
    //筛选参数
    var orderScreenBean = OrderScreenBean()
    //刷新事件
    var mRefreshEvent = MutableLiveData<Boolean>()
    //工人圈服务区域
    var mArea = TertiaryAreaBean(
        DataManager.location.area_name,
        DataManager.location.area_code,
        DataManager.location.center
    )


    /**
     * The request reads `mArea.area_code`, `orderScreenBean` and `mPageSize` at call time, so set
     * them first. `orderGetType` only picks the target list: 1 goes to `mNearlyOrderList`, and any
     * other value goes to `mNewlyOrderList`.
     */
    fun getUserPushOrder(
        context: Context,
        orderGetType: Int, // 1 = 最新订单， 2 = 下单成功的
        latitude: Double? = null,
        longitude: Double? = null,
        refreshLayout: SwipeRefreshLayout,
        pageNum: Int,
        keyWord: String? = null
    ){


        launch({
            WorkerRepository.getUserPushOrder(
                mArea.area_code,
                latitude, longitude,
                orderScreenBean,
                keyWord,
                pageNum, mPageSize
            )
        },{ pair ->
            refreshLayout.isRefreshing = false
            // On failure, the message is shown only if one is present, and the target list is set
            // to empty so observers clear stale rows.
            pair.first?.let { context.showCustomToast(it) }
            if (orderGetType == 1) {
                mNearlyOrderList.value = mutableListOf()
            } else {
                mNewlyOrderList.value = mutableListOf()
            }
        },{
            refreshLayout.isRefreshing = false
            if (orderGetType == 1) {
                // On success, the result is copied into a new mutable list before it is posted.
                mNearlyOrderList.value = it.toMutableList()
            } else {
                mNewlyOrderList.value = it.toMutableList()
            }
        })
    }

    var groupList = mutableListOf<ChatHistoryOrderGroupInfo>()

    val map = HashMap<String, MutableList<OrderBean>>()

    /*
    * 生成分组订单
    * 需保持已经按创建时间降序
    * */
    private fun generateOrderGrouping(bean: MutableList<OrderBean>) {
        // 顺序遍历，保证每个订单组内的顺序为降序排列
        for (beanItem in bean) {
            // The key is the eight-digit year-month-day of `createTime` in the default time zone,
            // so orders on the same local day share one bucket.
            val timeStampString = SimpleDateFormat("yyyyMMdd").format(beanItem.createTime)
            if (!map.containsKey(timeStampString)) {
                map[timeStampString] = mutableListOf()
            }
            map[timeStampString]?.add(beanItem)
        }

        // `HashMap` iteration order is not defined, so day groups can come out in any order,
        // though each group keeps its input order.
        for ((_, value) in map) {
            value.forEachIndexed {index, orderBean ->
                ChatHistoryOrderGroupInfo().apply {
                    title = convertTimestampFromDate(orderBean.createTime ?: 0)
                    // The first order of each day is the header and the last is the footer, so a
                    // day with one order has both flags true.
                    isHeader = index == 0
                    isFooter = index == value.size - 1
                }.let {
                    groupList.add(it)
                }

            }

        }
    }

    private fun convertTimestampFromDate(createTime: Long): String {

        // The label is today, yesterday or the day before when `DateUtil` matches, otherwise
        // empty, followed by the month and day.
        val day = if (DateUtil.isSameDay(createTime)) {
            "今天"
        } else if (DateUtil.isYesterday(createTime)) {
            "昨天"
        } else if (DateUtil.isLastYesterday(createTime)) {
            "前天"
        } else {
            ""
        }

        return day + DateUtil.getFormatDate(createTime, "MM月dd日")
    }

}
