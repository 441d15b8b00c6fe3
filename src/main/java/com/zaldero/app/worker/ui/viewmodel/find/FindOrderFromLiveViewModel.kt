/*
 * Loads data for a live-listing screen through WorkerRepository by way of the base class launch,
 * which takes a request block, a failure block and a success block. Each loader writes its result
 * into its own MutableLiveData for observers. The two list loaders set their value to null on
 * failure, show a toast when the failure value's first element is present, and stop the optional
 * refresh spinner. Filters kept in mLiveScreenList and orderScreenBean are read when a list loader
 * is called, so they must be set before the call.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

class FindOrderFromLiveViewModel : BaseViewModel() {

    /**
     * getLiveList reads this at call time and passes it unchanged to the request.
     */
    var mLiveScreenList: List<String>? = null

    /**
     * getLiveOrderList reads offerIndex, the salary bounds and calendar from this object.
     */
    var orderScreenBean: OrderScreenBean = OrderScreenBean()


    var mLiveList = MutableLiveData<LiveListBean>()

    var mLiveOrderList = MutableLiveData<LiveOrderBean>()

    var mLiveRegion = MutableLiveData<List<LiveRegionBean>>()

    var mLiveBanners = MutableLiveData<List<HomeBannerBean>>()


    fun getLiveList(context: Context, areaCode: String, pageNum: Int, pageSize: Int, refresh: SwipeRefreshLayout? = null) =
        launch({
            WorkerRepository.getLiveList(
                areaCode, mLiveScreenList,
                pageNum, pageSize
            )
        }, {
            it.first?.let { ex ->
                context.showCustomToast(ex)
            }
            // Null is posted on failure, so observers still receive a value when the request
            // fails.
            mLiveList.value = null
            refresh?.isRefreshing = false
        }, {
            mLiveList.value = it
            refresh?.isRefreshing = false
        })


    fun getLiveOrderList(
        context: Context,
        areaCode: String,
        areaDetailCode: String?,
        pageNum: Int,
        pageSize: Int,
        refresh: SwipeRefreshLayout? = null,
    ) {
        var maxSay: Int? = null
        var minSay: Int? = null
        var sortMode: Int? = null

        // offerIndex picks the salary band. Index 0 uses the user's own bounds with sortMode 2,
        // indexes 1 to 3 use fixed ranges with sortMode 1, and index 4 sets only a floor. For
        // example, index 2 sends min 100.0 and max 300.0, while index 4 sends min 500.0 and max
        // null. Other indexes use the user's bounds and leave sortMode null.
        when (orderScreenBean.offerIndex) {
            //0全部工资//1-100
            0 -> {
                sortMode = 2
                minSay = orderScreenBean.minSalary
                maxSay = orderScreenBean.maxSalary
            }
            1 -> {
                sortMode = 1
                minSay = 0
                maxSay = 100
            }
            //100-300
            2 -> {
                sortMode = 1
                minSay = 100
                maxSay = 300
            }
            //300-500
            3 -> {
                sortMode = 1
                minSay = 300
                maxSay = 500
            }//500以上
            4 -> {
                sortMode = 1
                minSay = 500
            }
            else -> {
                minSay = orderScreenBean.minSalary
                maxSay = orderScreenBean.maxSalary
            }

        }
        // The chosen date is sent as epoch milliseconds, or as null when calendar is unset.
        launch({
            WorkerRepository.getLiveOrderList(
                areaCode,
                areaDetailCode, maxSay?.toDouble(), minSay?.toDouble(), sortMode, pageNum, pageSize, orderScreenBean.calendar?.timeInMillis
            )
        }, {
            refresh?.isRefreshing = false
            mLiveOrderList.value = null
            it.first?.let { ex ->
                context.showCustomToast(ex)
            }
        }, {
            mLiveOrderList.value = it
            refresh?.isRefreshing = false
        })
    }


    /**
     * Failure does nothing here, so mLiveRegion keeps its earlier value.
     */
    fun getLiveRegion() =
        launch({
            WorkerRepository.getLiveRegion()
        }, {

        }, {
            mLiveRegion.value = it
        })


    /**
     * Failure is ignored the same way, so mLiveBanners keeps its earlier value.
     */
    fun getLiveBanner(seat: String, useRange: String) =
        launch({
            WorkerRepository.getHomeBanner(seat, useRange)
        }, {

        }, {
            mLiveBanners.value = it
        })

}
