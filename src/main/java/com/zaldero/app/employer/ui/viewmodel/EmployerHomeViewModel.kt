/*
 * Drives the employer home screen. Each public method starts one server call through a launch
 * helper inherited from BaseViewModel, passing it a request lambda, a failure lambda and a success
 * lambda. Successful results are written into the MutableLiveData and SingleLiveEvent fields,
 * which are the only channel back to the UI. Failures mostly become toasts on the supplied Context
 * or are ignored. The methods are independent of one another, except where two of them write the
 * same field, as the world-voice methods do with mWorldVoiceStatus.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.CustomerServiceBean
import com.zaldero.app.employer.bean.DispatchOrderBean
import com.zaldero.app.employer.bean.HomeBannerBean
import com.zaldero.app.employer.bean.LocalMarketBean
import com.zaldero.app.employer.bean.LocalMarketInfoBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.bean.OrderTransferBean

import kotlinx.coroutines.Job

/**
 * Every field is public, so views both observe and can overwrite them; for the var fields,
 * observers registered on one instance would not see values set on a replacement instance.
 */
class EmployerHomeViewModel : BaseViewModel() {
    /*************************以下为MutableLiveData********************************/
    //首页优惠券
    val mHomeCoupons = MutableLiveData<List<HomeCouponBean>>()

    //查询最近过期的优惠券
    val mHomeExpireCoupons = MutableLiveData<List<HomeCouponBean>>()

    //首页热门
    val mHomeHot = MutableLiveData<HomeHotBean>()

    //广告轮播图
    val mHomeBanners = MutableLiveData<List<HomeBannerBean>>()

    //当地劳务市场
    val mLocalMarketList = MutableLiveData<List<LocalMarketBean>>()

    //劳务市场详情
    val mGetLocalMarketInfo = MutableLiveData<LocalMarketInfoBean>()

    //客服咨询
    val mCustomerService = MutableLiveData<List<CustomerServiceBean>>()

    //Worker's latLng
    var mWorkLatLng = MutableLiveData<WorkerMarkerLatLngBean>()

    //服务成功后给老板显示一些公司信息
    var mCompleteOrderInfo = MutableLiveData<List<String>>()

    //正在进行的直播间订单
    var mMyOrders = MutableLiveData<MutableList<EmployerOrderBean>>()

    //派单
    var mMyDispatchOrderBean = SingleLiveEvent<DispatchOrderBean>()

    //转单结果
    var mTransferResult = MutableLiveData<OrderTransferBean>()

    //当前直播人数
    var mLiveBroadcastCount = MutableLiveData<Int>()

    //底薪数据
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()

    //点赞点踩的操作结果
    var mReviseLike = MutableLiveData<MutableList<Int>>()

    //老板端用户绑定状态
    var mUserBingStatus = MutableLiveData<UserBindTypeBean>()

    //用户绑定微信的结果
    var mUserBindWechat = MutableLiveData<Boolean>()

    //世界语音的开关状态
    var mWorldVoice = SingleLiveEvent<HomeWorldVoiceBean>()

    //世界语音的开关操作结果
    var mWorldVoiceStatus = SingleLiveEvent<Boolean>()

    //查找最近的直播间
    var mLiveNearestRoomInfo = SingleLiveEvent<LiveNearestRoomInfo>()



    /*************************以下为请求方法********************************/

    /**
     * 获取首页领券活动
     *
     */
    fun getHomePageActivity() {
        // The failure lambda is empty, so a failed fetch leaves mHomeCoupons at its last value and
        // shows nothing to the user.
        launch(
            {
                homePageActivityRequest()
            },
            {
                
            },
            {
                // A null result is skipped rather than posted, so observers never receive null
                // from this call, while an empty list is still posted.
                it?.let {
                    mHomeCoupons.value = it
                }
            })
    }

    /**
     * 领取首页领券活动
     *
     */
    fun receiveHomePageActivity(context: Context) {
        // launchLoadingDialog takes the Context first, followed by the same request, failure and
        // success lambdas that launch takes.
        launchLoadingDialog(
            context,
            {
                receiveHomePageActivityRequest()
            },
            {
                // it.first carries the failure message; when it is null, no toast is shown.
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                // Success is handed to receiveHomePageActivitySuccess with the Context instead of
                // being written to a field here.
                receiveHomePageActivitySuccess(context)
            }
        )
    }

    /**
     * 获取将要过期的优惠券列表
     *
     */
    fun getListTodayExpireCoupon() {
        launch(
            {
                todayExpireCouponRequest()
            },
            {
                
            },
            {
                // This uses the same null guard as getHomePageActivity: a null list is dropped and
                // the previous expiring coupons stay visible.
                it?.let {
                    mHomeExpireCoupons.value = it
                }
            })
    }


    /**
     * 获取首页广告轮播图
     *
     */
    fun getHomeBanner(seat: String, useRange: String) {
        launch(
            {
                requestHomeBanner(seat, useRange)
            },
            {
                // Failure handling is delegated to handleHomeBanner, which receives the whole
                // failure value rather than only its message.
                handleHomeBanner(it)
            }, {
                // Unlike the coupon calls, the banner result is assigned without a null check.
                mHomeBanners.value = it
            }
        )
    }


    /**
     * 获取当前直播人数
     *
     */
    fun getLiveBroadcastCount(areaCode: String) {
        launch(
            {
                liveBroadcastCountRequest(areaCode)
            },
            {
                
            }, {
                // The count is stored as returned, and the empty failure lambda keeps the previous
                // count on error.
                mLiveBroadcastCount.value = it
            }
        )
    }

    /**
     * 动态更新用户的相关地址
     *
     */
    fun setUserAreaCode(context: Context) {
        // Only request and failure lambdas are passed, so a successful update produces no
        // observable change.
        launch(
            {
                setUserAreaCodeRequest()
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            }
        )
    }

    /**
     * 获取首页热门
     *
     */
    fun getHomeHot() {
        launch(
            {
                requestHomeHot()
            },
            {
                handleHomeHot(it)
            }, {
                mHomeHot.value = it
            }
        )
    }

    /**
     * 获取当地劳务市场
     *
     * [context]
     * [lat] [lng]
     */
    fun getLocalMarketList(
        context: Context,
        areaCode: String,
        lat: Double,
        lng: Double,
        type: Int?,
        searchName: String?
    ): Job = launch(
        {
            // A null searchName is replaced with an empty string, so the request always receives a
            // non-null name; type is passed through and may be null.
            fetchLocalMarketList(areaCode, lat, lng, type, searchName ?: "")
        },
        {
            // On failure, the message is toasted if there is one.
            it.first?.let { errorMsg ->
                context.showCustomToast(errorMsg)
            }
            // The list is then set to null, so observers can clear stale markets; they must
            // therefore handle a null list.
            mLocalMarketList.value = null
        },
        {
            // The returned Job lets callers cancel a pending search, for example before starting
            // another with different filters.
            mLocalMarketList.value = it
        })

    /**
     * 获取劳务市场详情
     * [labourMarketId]
     */
    fun getLocalMarketInfo(context: Context, labourMarketId: Int, lat: Double, lng: Double) {
        launch(
            {
                localMarketInfoRequest(labourMarketId, lat, lng)
            },
            {
                // A failure message is toasted only when present, and mGetLocalMarketInfo keeps
                // its last value.
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                mGetLocalMarketInfo.value = it
            }
        )
    }

    /**
     * 获取客服咨询
     * 呼叫客服
     */
    fun getCustomerService(
        layout: SwipeRefreshLayout,
        areaCode: String,
        lat: Double,
        lng: Double
    ) {
        // launchSwipeRefresh receives the refresh layout in addition to the usual three lambdas.
        launchSwipeRefresh(
            layout,
            {
                requestCustomerService(areaCode, lat, lng)
            },
            {
                // handleCustomerService is given the same layout together with the failure value.
                handleCustomerService(layout, it)
            },
            {
                mCustomerService.value = it
            }
        )
    }

    /**
     * 获取附近工人位置
     * @param lat lng 经纬度
     * @param code 地区编码
     * @param range 范围
     */
    fun getWorkerLatLng(context: Context, lat: Double, lng: Double, code: String, range: Double) {
        launch(

            {
                // The search centre (lat, lng), the area code and the range are all forwarded
                // unchanged.
                fetchWorkerLatLng(lat, lng, code, range)
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                mWorkLatLng.value = it
            }
        )
    }


    /**
     * 获取老板订单成功动画通知
     */
    fun getCompleteOrderInfo() {
        launch(
            {
                requestCompleteOrderInfo()
            },
            {
                // Failure is delegated to handleCompleteOrderInfo instead of being toasted here.
                handleCompleteOrderInfo(it)
            },
            {
                mCompleteOrderInfo.value = it
            }
        )
    }


    /**
     * 获取正在进行的直播间订单
     */
    fun getMyLiveOrder() {
        launch(
            {
                fetchMyLiveOrder()
            },
            {
                
            },
            {
                // toMutableList copies the result into a new MutableList, matching the field's
                // type, so observers can edit it without touching the returned list.
                mMyOrders.value = it.toMutableList()
            }
        )
    }

    /**
     * 获取即时派单
     */
    fun getDispatchOrder() {
        launch(
            {
                requestDispatchOrder()
            },
            {
                // Failure is delegated to handleDispatchOrder.
                handleDispatchOrder(it)
            },
            {
                it?.let {
                    // Before posting, sysTime is filled from the SERVICE_TIMESTAMP key of the
                    // default MMKV store, so observers receive it together with the order. A
                    // missing key yields 0, and a null default instance leaves sysTime null.
                    it.sysTime = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L)
                    // The bean is posted only when the response is non-null.
                    mMyDispatchOrderBean.value = it
                }
            }
        )
    }


    /**
     * 用户注册
     *
     * [areaCode] 地区
     */
    fun userRegistration(areaCode: String) {
        // No failure or success lambda is passed, so neither errors nor results are surfaced.
        launch(
            {
                // The call is fully qualified because an unqualified userRegistration(areaCode)
                // inside this class would resolve to this member function and recurse, instead of
                // reaching the package-level function.
                com.zaldero.app.employer.ui.viewmodel.userRegistration(areaCode)
            }
        )
    }


    /**
     * 获取老板底薪数据
     *
     */
    fun getSupplementary() {
        launch(
            {
                fetchSupplementary()
            },
            {
                
            },
            {
                // The failure lambda is empty, so only successful fetches reach
                // mSupplementaryDetail.
                mSupplementaryDetail.value = it
            }
        )
    }

    /**
     * 点赞点踩(牛人堂)
     *
     * [bbsId] 文章的id
     * [bbsType]
     * [praiseStatus]
     * [position] //对应列表中的position,通过livedata进行传递
     */
    fun reviseLikeState(
        context: Context, bbsId: String, bbsType: Int, praiseStatus: Int, position: Int
    ) {
        // On success, mReviseLike receives [praiseStatus, position]. For example, praiseStatus 1
        // on item 4 gives [1, 4]. The status comes from the arguments, not from the response.
        this.launchLoadingDialog(
            context,
            {
                // Only bbsId, bbsType and praiseStatus go to the server; position stays local and
                // is used solely to tell the list which row to refresh.
                reviseLikeStateRequest(bbsId, bbsType, praiseStatus)
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                //主要用于刷新
                mReviseLike.value = mutableListOf(praiseStatus, position)
            }
        )
    }

    /**
     * 老板抢单弹窗
     */
    fun employerLiveRouseTaskOnTheWheat(liveId: String) {
        launch(
            {
                employerLiveRouseTaskOnTheWheatRequest(liveId)
            },
            {
                
            },
            {
                // The success handler ignores the response: employerLiveRouseTaskOnTheWheatDone
                // takes no arguments.
                employerLiveRouseTaskOnTheWheatDone()
            }
        )
    }

    /**
     * 取消上麦
     *
     * [orderNo] 订单ID
     */
    fun employerCancelUpWheat(context: Context, orderNo: String) {
        launch(
            {
                employerCancelUpWheatRequest(orderNo)
            },
            {
                // Unlike most methods, this one always shows a toast on failure, using empty text
                // when the message is null.
                context.showCustomToast(it.first ?: "")
            },
            {
                // Success is handed to employerCancelUpWheatDone with the Context.
                employerCancelUpWheatDone(context)
            }
        )
    }


    /**
     * 老板取消完善订单信息
     *
     * [orderNo] 订单ID
     */
    fun employerCancelPerfectOrder(context: Context, orderNo: String, liveId: String) {
        launchLoadingDialog(
            context,
            {
                employerCancelPerfectOrderRequest(orderNo, liveId)
            },
            {
                // This uses showLiveToast rather than showCustomToast, and only when a message is
                // present.
                it.first?.let { s -> context.showLiveToast(s) }
            },
            {
                employerCancelPerfectOrderDone()
            }
        )
    }

    /**
     * 转单
     *
     * [context]
     * [orderNo]订单ID
     * [orderSource]来源
     * [liveId]直播间id
     */
    fun employerTransferOrder(context: Context, orderNo: String, orderSource: Int, recruitTime: Int?, liveId: String?) {
        launchLoadingDialog(
            context,
            {
                // recruitTime and liveId are nullable and are forwarded as given.
                employerTransferOrderRequest(orderNo, orderSource, recruitTime, liveId)
            },
            {
                // As in employerCancelUpWheat, a toast is always shown, with empty text when there
                // is no message.
                context.showCustomToast(it.first ?: "")
            },
            {
                // The bean is built from true, the returned value (turned into an empty string
                // when null) and the liveId argument, which may itself be null.
                mTransferResult.value = OrderTransferBean(true, it ?: "", liveId)
            }
        )
    }

    /**
     * 获取老板端用户绑定状态
     */
    fun getUserBindStatus(){
        launch(
            {
                fetchUserBindStatus()
            },
            {
                
            },
            {
                // The bind status is stored as returned; on failure, nothing changes.
                mUserBingStatus.value = it
            }
        )
    }


    /**
     * 用户绑定微信
     *
     * [context] [openId][phone][unionId][wxAvatar][wxName]
     */
    fun userBindWechat(
        context: Context,
        openId: String,
        phone: String,
        unionId: String,
        wxAvatar: String,
        wxName: String
    ) {
        launchLoadingDialog(
            context,
            {
                // This is fully qualified for the same reason as userRegistration: the unqualified
                // name would resolve to this member and recurse.
                com.zaldero.app.employer.ui.viewmodel.userBindWechat(openId, phone, unionId, wxAvatar, wxName)
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                // The Boolean result is posted as returned, and it may be false even though the
                // request succeeded.
                mUserBindWechat.value = it
            }
        )
    }




    /**
     * 老板首页 世界语音弹窗
     */
    fun getWorldVoices(context: Context) {
        launch(
            {
                fetchWorldVoices()
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                // Both world-voice fields are written from the same response.
                mWorldVoice.value = it
                // mWorldVoiceStatus receives the response's isOpen, or null when the response is
                // null, so status observers always see the server state after the dialog data has
                // been posted.
                mWorldVoiceStatus.value = it?.isOpen
            }
        )
    }


    /**
     * 老板世界语音接收订单开关
     */
    fun updateWorldVoiceStatus(context: Context, isOpen: Boolean) {
        launch(
            {
                updateWorldVoiceStatusRequest(isOpen)
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                // This posts the requested isOpen, not a value from the response, and only after
                // success. A failure leaves the status unchanged, so a toggle bound to it can
                // revert.
                mWorldVoiceStatus.value = isOpen
            }
        )
    }

    /**
     * 【老板专用】获取最近的直播间详情
     */
    fun getLiveNearestRoomInfo(context: Context,adCode: String, latitude: Double, longitude: Double) {
        launch(
            {
                // adCode, latitude and longitude are forwarded in that order.
                liveNearestRoomInfoRequest(adCode,latitude,longitude)
            },
            {
                it.first?.let { s -> context.showCustomToast(s) }
            },
            {
                // The nearest room is posted as returned, which includes null.
                mLiveNearestRoomInfo.value = it
            }
        )
    }


    //是否首次获取最近的直播间
    var isFirstGetNearestLiveRoom = true

    //是否首次修改世界语音开关状态
    var isFirstAlterWorldVoiceStatus = true
}
