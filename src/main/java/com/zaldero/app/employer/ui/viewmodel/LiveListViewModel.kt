/*
 * Loads live-listing data through EmployerLiveRepository and publishes each result into its own
 * MutableLiveData for the UI to observe. Each getter hands the inherited launch a repository call
 * plus two callbacks: the one that receives the result publishes it, while the other stores null.
 * Both callbacks stop an optional SwipeRefreshLayout spinner. Filter state in mLiveScreenList and
 * mLiveOrderScreenBean is read only when a request is built, so it must be set before getLiveList
 * or getLiveOrderList is called.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.order.EmployerLiveOrderBean
import com.zaldero.app.employer.bean.order.EmployerLiveRegionBean
import com.zaldero.app.employer.bean.order.EmployerWorldVoiceBean
import com.zaldero.app.employer.bean.order.LiveBannerBean
import com.zaldero.app.employer.bean.order.LiveListBean
import com.zaldero.app.employer.ui.repostiory.EmployerLiveRepository

class LiveListViewModel : BaseViewModel() {

    var mLiveList: MutableLiveData<LiveListBean> = MutableLiveData()
    var mWorldVoiceList: MutableLiveData<List<EmployerWorldVoiceBean>> = MutableLiveData()
    var mLiveOrderList: MutableLiveData<EmployerLiveOrderBean> = MutableLiveData()
    var mLiveRegion: MutableLiveData<List<EmployerLiveRegionBean>> = MutableLiveData()
    var mLiveBanner: MutableLiveData<List<LiveBannerBean>> = MutableLiveData()

    /**
     * Copied into a fresh mutable list on each getLiveList call; while null, the repository
     * receives null instead of a list.
     */
    var mLiveScreenList: List<String>? = null
    var mLiveOrderScreenBean: OrderScreenBean? = null

    fun getLiveList(
        context: Context, areaCode: String,
        pageNum: Int,
        pageSize: Int,
        refresh: SwipeRefreshLayout? = null
    ) {
        launch(
            { EmployerLiveRepository.getLiveList(areaCode, mLiveScreenList?.toMutableList(), pageNum, pageSize) },
            {
                // Observers see null when no result arrives, and the spinner is stopped on both
                // paths so it never stays spinning.
                mLiveList.value = null
                refresh?.let { it.isRefreshing = false }
            },
            {
                mLiveList.value = it
                refresh?.let { it.isRefreshing = false }
            })
    }

    fun getWorldVoiceList(context: Context, areaCode: String, refresh: SwipeRefreshLayout? = null) {
        launch(
            { EmployerLiveRepository.getWorldVoiceList(areaCode) },
            {
                mWorldVoiceList.value = null
                refresh?.let { it.isRefreshing = false }
            },
            {
                mWorldVoiceList.value = it
                refresh?.let { it.isRefreshing = false }
            })
    }

    fun getLiveOrderList(
        areaCode: String, areaDetailCode: String?,
        pageNum: Int,
        pageSize: Int, refresh: SwipeRefreshLayout? = null
    ) {
        // Example: offerIndex 2 gives min 100, max 300. Index 4 gives min 500 with no upper bound.
        // Index 0 or any other value uses the bean's own minSalary and maxSalary. With no bean,
        // all three values stay null.
        var maxSalary: Int? = null
        var minSalary: Int? = null
        var offerType: Int? = null
        mLiveOrderScreenBean?.apply {
            when (offerIndex) {
                1 -> {
                    minSalary = 0;maxSalary = 100
                }
                2 -> {
                    minSalary = 100;maxSalary = 300
                }
                3 -> {
                    minSalary = 300;maxSalary = 500
                }
                4 -> {
                    minSalary = 500
                }
                else -> {
                    // fall back to the custom salary range of the filter
                    minSalary = this.minSalary;maxSalary = this.maxSalary
                }
            }
            // Index 0 sends offerType 2, and indexes 1 to 4 send 1. Any other index leaves
            // offerType null even though a custom salary range is sent.
            when (offerIndex) {
                0 -> offerType = 2
                1, 2, 3, 4 -> offerType = 1
            }
        }
        launch(
            {
                // The time filter is null when there is no bean or the bean has no calendar.
                EmployerLiveRepository.getLiveOrderList(
                    areaCode, areaDetailCode, maxSalary?.toDouble(),
                    minSalary?.toDouble(), offerType,
                    pageNum, pageSize, mLiveOrderScreenBean?.calendar?.timeInMillis
                )
            },
            {
                mLiveOrderList.value = null
                refresh?.let { it.isRefreshing = false }
            },
            {
                mLiveOrderList.value = it
                refresh?.let { it.isRefreshing = false }
            })
    }

    fun getLiveRegion(areaCode: String) {
        // The no-result callback is empty, so mLiveRegion keeps its previous value.
        launch(
            { EmployerLiveRepository.getLiveRegion(areaCode) },
            { },
            {
                mLiveRegion.value = it
            })
    }

    fun getLiveBanner(seat: String, useRange: String) {
        // As with regions, mLiveBanner changes only when a result arrives.
        launch(
            { EmployerLiveRepository.getLiveBanner(seat, useRange) },
            { },
            {
                mLiveBanner.value = it
            })
    }
}
