/*
 * Loads worker order lists, live-stream lists, banners and region filters from WorkerRepository
 * and publishes each result through MutableLiveData for the UI to observe. Most loaders pass
 * BaseViewModel.launch a request lambda, an error lambda and a success lambda. On error, most show
 * the message's first component as a toast and set the LiveData to null; on success they post the
 * result. Filter state such as mArea, mShortOrderScreenBean, mLiveOrderScreenBean and
 * mLiveScreenList sits in mutable fields that callers set before calling a loader, which reads
 * them when it is called.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.bean.find.LiveRecommendBean
import com.zaldero.app.worker.bean.find.QuickOrderBean
import com.zaldero.app.worker.bean.find.WorldVoiceBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

import kotlinx.coroutines.Job

class WorkerFindOrderViewModel : BaseViewModel() {
    var orderScreenBean: OrderScreenBean = OrderScreenBean()

    /**
     * When this is null, getLiveOrderList takes its else branch, so the salary bounds and offer
     * type are all sent as null.
     */
    var mLiveOrderScreenBean: OrderScreenBean? = null
    /**
     * getLiveList reads this when it is called, so changes here only take effect on the next load.
     */
    var mLiveScreenList: List<String>? = null
    var job: Job? = null

    //附近工单
    var mArea: TertiaryAreaBean =
        TertiaryAreaBean(
            DataManager.location.area_name,
            DataManager.location.area_code,
            DataManager.location.center
        )

    //附近工单筛选
    var mShortOrderScreenBean: OrderScreenBean = OrderScreenBean()

    var mNearlyOrderList: MutableLiveData<List<OrderBean>> = MutableLiveData()
    var mNewlyOrderList: MutableLiveData<List<OrderBean>> = MutableLiveData()

    //开播接口
    var mLiveList: MutableLiveData<LiveListBean> = MutableLiveData()

    //推荐主播接口
    var mHostRecommend: MutableLiveData<List<LiveRecommendBean>> = MutableLiveData()

    //各地陪陪说
    var mWorldVoiceList: MutableLiveData<List<WorldVoiceBean>> = MutableLiveData()

    //语音编排
    var mLiveOrderList: MutableLiveData<LiveOrderBean> = MutableLiveData()

    //语音编排服务筛选
    var mLiveRegion: MutableLiveData<List<LiveRegionBean>> = MutableLiveData()

    //语音编排banner
    var mLiveBanners: MutableLiveData<List<HomeBannerBean>> = MutableLiveData()

    //刷新订单列表
    var mRefreshEvent: MutableLiveData<Boolean> = MutableLiveData()
    private var mOrderListJob: Job? = null

    val quickOrderList = MutableLiveData<List<QuickOrderBean>>()
    val mQuickOrderErrorMsg = SingleLiveEvent<String>()

    // 推送状态
    val pushStatus: MutableLiveData<Int?> =
        MutableLiveData(MMKV.defaultMMKV()?.getInt("WORKER_PUSH_ORDER_STATUS", 0))

    // 开启推送
    fun startPush(context: Context) {
        // A value of 0 means push is already on, because a successful start sets 0. Returning here
        // avoids a repeat request. The stored default of 0 means a fresh install counts as
        // started.
        if (pushStatus.value == 0) {
            return
        }
        // The last lambda runs only after the request succeeds, so pushStatus keeps its old value
        // when the call fails.
        launchLoadingDialog(
            context,
            { WorkerRepository.startPush() },
            { it.first?.let { it1 -> context.showCustomToast(it1) } },
            { pushStatus.value = 0 }
        )
    }

    // 停止推送
    fun stopPush(context: Context) {
        // A value of 1 means push is already off, matching what a successful stop sets.
        if (pushStatus.value == 1) {
            return
        }
        launchLoadingDialog(
            context,
            { WorkerRepository.stopPush() },
            { it.first?.let { it1 -> context.showCustomToast(it1) } },
            { pushStatus.value = 1 }
        )
    }

    /**
     * 获取附近的接单列表
     */
    fun getLstShortOrder(
        context: Context,
        orderGetType: Int,
        latitude: Double? = null,
        longitude: Double? = null,
        refreshLayout: SwipeRefreshLayout?,
        keyWord: String? = null
    ) {
        // The context parameter is non-null, so this block always runs.
        context.let {
            launch(
                {
                    // The area code comes from mArea, which is taken from DataManager.location
                    // when the view model is built unless a caller replaces it. The screen filter
                    // is read at call time.
                    WorkerRepository.getLstShortOrder(
                        mArea.area_code,
                        latitude,
                        longitude,
                        mShortOrderScreenBean,
                        keyWord
                    )
                },
                {
                    it.first?.let { it1 -> context.showCustomToast(it1) }
                    // An orderGetType of 1 fills the nearby list, and any other value, such as 2,
                    // fills the newest list. Posting null on error lets observers clear stale
                    // rows.
                    if (orderGetType == 1) {
                        mNearlyOrderList.value = null
                    } else {
                        mNewlyOrderList.value = null
                    }
                    // The spinner is stopped on the error path as well as the success path, so a
                    // failed refresh does not keep spinning.
                    refreshLayout?.run {
                        setRefreshing(false)
                    }
                },
                {
                    if (orderGetType == 1) {
                        mNearlyOrderList.value = it
                    } else {
                        mNewlyOrderList.value = it
                    }
                    refreshLayout?.run {
                        setRefreshing(false)
                    }
                }
            )
        }
    }

    //获取开播列表接口
    fun getLiveList(
        context: Context,
        areaCode: String,
        pageNum: Int,
        pageSize: Int,
        refresh: SwipeRefreshLayout? = null
    ) {
        // The page number and page size are passed through unchanged, so paging is handled by the
        // caller.
        launch(
            { WorkerRepository.getLiveList(areaCode, mLiveScreenList, pageNum, pageSize) },
            {
                it.first?.let { it1 -> context.showCustomToast(it1) }
                mLiveList.value = null
                refresh?.run {
                    setRefreshing(false)
                }
            },
            {
                mLiveList.value = it
                refresh?.run {
                    setRefreshing(false)
                }
            }
        )
    }

    //获取主播推荐列表接口
    fun getHostRecommendList(areaCode: String, refresh: SwipeRefreshLayout? = null) {
        launch(
            { WorkerRepository.getHostRecommendList(areaCode) },
            {
                // Unlike the other loaders, this error path shows no toast and leaves the previous
                // recommendation list in place.
                refresh?.run {
                    setRefreshing(false)
                }
            },
            {
                mHostRecommend.value = it
                refresh?.run {
                    setRefreshing(false)
                }
            }
        )
    }

    //各地陪陪说
    fun getWorldVoiceList(context: Context, areaCode: String, refresh: SwipeRefreshLayout? = null) {
        launch(
            { WorkerRepository.getWorldVoiceList(areaCode) },
            {
                // Shows the error's first component if it is present, then clears the list.
                it.first?.let { it1 -> context.showCustomToast(it1) }
                mWorldVoiceList.value = null
                refresh?.run {
                    setRefreshing(false)
                }
            },
            {
                mWorldVoiceList.value = it
                refresh?.run {
                    setRefreshing(false)
                }
            }
        )
    }

    //语音编排
    fun getLiveOrderList(
        context: Context,
        areaCode: String,
        areaDetailCode: String?,
        pageNum: Int,
        pageSize: Int,
        refresh: SwipeRefreshLayout? = null
    ) {
        // Maps the selected price bucket to bounds. For example, offerIndex 2 gives min 100, max
        // 300 and offerType 1. Index 0 keeps the bean's custom bounds with offerType 2. A null
        // bean or an unknown index keeps the custom bounds with a null offerType.
        val (minSalary, maxSalary, offerType) = when (mLiveOrderScreenBean?.offerIndex) {
            0 -> Triple(mLiveOrderScreenBean?.minSalary, mLiveOrderScreenBean?.maxSalary, 2)//全部
            1 -> Triple(0, 100, 1)//0-100
            2 -> Triple(100, 300, 1)//100-300
            3 -> Triple(300, 500, 1)//300-500
            // Only a lower bound is set here, so max stays null and the range is open-ended.
            4 -> Triple(500, null, 1)//500以上
            else -> Triple(// 找不到的情况，还是使用原来的
                mLiveOrderScreenBean?.minSalary, mLiveOrderScreenBean?.maxSalary, null
            )
        }
        launch(
            {
                // The maximum is passed before the minimum. Both are converted to Double, so index
                // 4 sends null and 500.0. The time filter is null when there is no bean or no
                // calendar.
                WorkerRepository.getLiveOrderList(
                    areaCode,
                    areaDetailCode,
                    maxSalary?.toDouble(),
                    minSalary?.toDouble(),
                    offerType,
                    pageNum,
                    pageSize,
                    mLiveOrderScreenBean?.calendar?.timeInMillis
                )
            },
            {
                it.first?.let { it1 -> context.showCustomToast(it1) }
                // Sets null instead of an empty bean, so observers must handle null as the failure
                // case.
                mLiveOrderList.value = null
                refresh?.run {
                    setRefreshing(false)
                }
            },
            {
                mLiveOrderList.value = it
                refresh?.run {
                    setRefreshing(false)
                }
            }
        )
    }


    //编排区域
    fun getLiveRegion() {
        // The empty error lambda means failures show nothing and the previous region list is kept.
        launch(
            { WorkerRepository.getLiveRegion() },
            {},
            {
                mLiveRegion.value = it
            }
        )
    }

    /**
     * The seat and useRange values are passed straight to the repository. As with the region
     * loader, errors leave mLiveBanners unchanged.
     */
    fun getLiveBanner(seat: String, useRange: String) {
        launch(
            { WorkerRepository.getLiveBanner(seat, useRange) },
            {},
            {
                mLiveBanners.value = it
            }
        )
    }

}
