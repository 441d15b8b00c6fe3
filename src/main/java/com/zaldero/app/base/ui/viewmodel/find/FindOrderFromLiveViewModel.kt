/*
 * Loads live-stream data for a find screen and publishes each result to an observable field that
 * the UI can watch. Each public method passes a FindRepository call to the base class's launch,
 * along with error and success callbacks. The success callback writes the result into the matching
 * field. Only getLiveOrderList reads the shared orderScreenBean, turning its offer index into
 * salary and type filters before the request. The two paged list loaders also stop an optional
 * SwipeRefreshLayout spinner when their request ends.
 */
package com.zaldero.app.base.ui.viewmodel.find

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.HomeBannerBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.live.LiveRecommendHost
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout

class FindOrderFromLiveViewModel : BaseViewModel() {


    //筛选数据
    var orderScreenBean = OrderScreenBean()

    /**
     * Set to null when the request fails, so an observer receives null when a load fails.
     */
    var mLiveList = MutableLiveData<LiveListBean?>()

    /**
     * Like mLiveList, this is reset to null on failure and holds the last page that loaded.
     */
    var mLiveOrderList = MutableLiveData<LiveOrderBean?>()

    /**
     * Only written on success, so a failed reload keeps the previous regions.
     */
    var mLiveRegion = MutableLiveData<List<LiveRegionBean>?>()

    var mLiveBanners = MutableLiveData<List<HomeBannerBean>?>()

    var mScreen: List<String> = arrayListOf()

    var mLiveRecommendHostList = SingleLiveEvent<List<LiveRecommendHost>?>()

    var mLiveOrderUnReadCount = SingleLiveEvent<Int>()


    /*
    直播列表
     */
    fun getLiveList(
        context: Context,
        areaCode: String,
        pageNum: Int,
        pageSize: Int,
        screenList: List<String>? = null,
        refresh: SwipeRefreshLayout? = null
    ) {
        // Both callbacks stop the spinner. The error callback also shows the message from it.first
        // as a toast when it is non-null.
        launch(
            block = {
                FindRepository.getLiveList(
                    areaCode,
                    screenList,
                    pageNum,
                    pageSize
                )
            },
            error = {
                it.first?.let { it1 -> context.showCustomToast(it1) }
                mLiveList.value = null
                refresh?.isRefreshing = false
            },
            success = {
                mLiveList.value = it
                refresh?.isRefreshing = false
            }
        )
    }

    /*
    直播订单列表
     */
    fun getLiveOrderList(
        context: Context,
        areaCode: String,
        areaDetailCode: String?,
        pageNum: Int,
        pageSize: Int,
        refresh: SwipeRefreshLayout? = null
    ) {
        // An offerIndex of 0 keeps the screen's own salary bounds and sets offerType 2. Indexes 1
        // to 4 replace the bounds with fixed brackets and set offerType 1. Any other index keeps
        // the screen's bounds and sends offerType null. For example, index 3 sends min 300.0, max
        // 500.0 and type 1.
        val offerIndex = orderScreenBean.offerIndex
        var minSalary: Int? = orderScreenBean.minSalary
        var maxSalary: Int? = orderScreenBean.maxSalary
        var offerType: Int?
        when (offerIndex) {
            0 -> {
                offerType = 2
            }
            1 -> {
                minSalary = 0
                maxSalary = 100
                offerType = 1
            }
            2 -> {
                minSalary = 100
                maxSalary = 300
                offerType = 1
            }
            3 -> {
                minSalary = 300
                maxSalary = 500
                offerType = 1
            }
            4 -> {
                minSalary = 500
                // For the top bracket, no maximum is sent, only the minimum of 500.
                maxSalary = null
                offerType = 1
            }
            else -> {
                offerType = null
            }
        }
        // The repository takes maxSalary before minSalary. The date filter is the calendar's epoch
        // milliseconds, or null when no calendar is set.
        launch(
            block = {
                FindRepository.getLiveOrderList(
                    areaCode,
                    areaDetailCode,
                    maxSalary?.toDouble(),
                    minSalary?.toDouble(),
                    offerType,
                    pageNum,
                    pageSize,
                    orderScreenBean.calendar?.timeInMillis
                )
            },
            error = {
                refresh?.isRefreshing = false
                mLiveOrderList.value = null
                it.first?.let { it1 -> context.showCustomToast(it1) }
            },
            success = {
                mLiveOrderList.value = it
                refresh?.isRefreshing = false
            }
        )
    }


    fun getLiveRegion() {
        // Errors are ignored here and in the three loaders below, so their fields keep their last
        // values.
        launch(
            block = {
                FindRepository.getLiveRegion()
            },
            error = {

            },
            success = {
                mLiveRegion.value = it
            }
        )
    }

    /*
    推荐主播
     */
    fun getRecommendHost() {
        launch(
            block = {
                FindRepository.getRecommendHost()
            },
            error = {

            },
            success = {
                mLiveRecommendHostList.value = it
            }
        )
    }

    /**
     * Posts the count into a SingleLiveEvent instead of a MutableLiveData.
     */
    fun getLiveOrderUnReadCount() {
        launch(
            block = {
                FindRepository.getLiveOrderUnReadCount()
            },
            error = {

            },
            success = {
                mLiveOrderUnReadCount.value = it
            }
        )
    }

    fun getLiveBanner(seat: String, useRange: String) {
        // Banners come from the same getHomeBanner endpoint, with seat and useRange passed through
        // unchanged.
        launch(
            block = {
                FindRepository.getHomeBanner(seat, useRange)
            },
            error = {

            },
            success = {
                mLiveBanners.value = it
            }
        )
    }


}
