/*
 * Holds the worker home screen's state. Every public method makes one WorkerRepository call
 * through BaseViewModel's launch or launchLoadingDialog, and many of them write the result into a
 * LiveData or SingleLiveEvent field that the screen observes. Each method that takes a Context
 * shows `it.first` from the error-side lambda in a short Toast. Most others pass an empty lambda
 * there, so nothing is shown. A few methods reshape data before publishing it: getSendOrderInfo
 * parses comma strings, getHomeHot caps a list, and reviseLikeState packs two values into one
 * list. getNewestOrder reads the mutable orderSource when it is called, and two world-voice
 * methods both write mWorldVoiceStatus.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.bean.HomeInfoBean
import com.zaldero.app.worker.bean.HomeNewestOrderBean
import com.zaldero.app.worker.bean.HomeOrderStatisticBean
import com.zaldero.app.worker.bean.HomeSendOrderBean
import com.zaldero.app.worker.bean.HomeWindowBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

/**
 * Holds no repository instance; every call goes through the WorkerRepository object directly, and
 * coroutine launching is inherited from BaseViewModel.
 */
class WorkerHomeViewModel : BaseViewModel() {

    // 运动状态
    var mMotionState = 0

    /**
     * Starts true, and no method here reads or changes it, so clearing it after the first use is
     * left to the caller. The same holds for the two flags below.
     */
    var isFirstOpenOrderPushWindow = true

    var isFirstGetNearestLiveRoom = true

    var isFirstAlterWorldVoiceStatus = true

    // 首页信息
    val homeInfo: MutableLiveData<HomeInfoBean> = MutableLiveData<HomeInfoBean>()

    // 下单播报
    val homeSendOrderInfo: MutableLiveData<List<HomeSendOrderBean>> = MutableLiveData<List<HomeSendOrderBean>>()

    // 最新发单
    var orderSource = 1 // 订单来源

    /**
     * Nullable, because getNewestOrder assigns whatever the repository returns, including null.
     */
    val newestOrder: MutableLiveData<HomeNewestOrderBean?> = MutableLiveData<HomeNewestOrderBean?>()

    /**
     * No method in this class adds to or clears this list; it is shared mutable state for the
     * screen.
     */
    val newestOrderList: MutableList<HomeNewestOrderBean> = mutableListOf()

    // 轮播图
    val homeBanners: MutableLiveData<List<HomeBannerBean>> = MutableLiveData<List<HomeBannerBean>>()

    // 首页热门
    val homeHots: MutableLiveData<HomeHotBean> = MutableLiveData<HomeHotBean>()

    /**
     * Only getOfferList writes this, and only when the result is non-null, so observers keep the
     * previous popup data otherwise.
     */
    val mHomeWindowBean: MutableLiveData<HomeWindowBean> = MutableLiveData<HomeWindowBean>()

    // 修改点赞结果
    var mReviseLike = MutableLiveData<List<Int>>()

    // 首页优惠券
    val mHomeCoupons: MutableLiveData<List<HomeCouponBean>> = MutableLiveData<List<HomeCouponBean>>()

    // 首页优惠券-即将过期
    val mHomeExpireCoupons: MutableLiveData<List<HomeCouponBean>> = MutableLiveData<List<HomeCouponBean>>()

    // 取消订单结果
    var mWorkerCancelOrderResult = MutableLiveData<Boolean>()

    // 取消排队结果
    var mCancelQueueResult = MutableLiveData<Boolean>()

    // 我的线路
    var mWorkerLines = MutableLiveData<List<WorkerLineOrderBean>>()

    // 推荐视频
    var mRecommendVideo = MutableLiveData<List<ForumVideoListBean>>()

    // 直播数量
    var mLiveBroadcastCount = MutableLiveData<Int>()

    // 获取供给详情
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()

    // 是否绑定微信
    var mWechatBind = MutableLiveData<UserBindTypeBean>()

    // 获取用户推送订单列表
    var mPushOrderList = MutableLiveData<List<OrderBean>>()

    // 获取群信息
    var mGroupInfo = MutableLiveData<GroupChatInfoBean>()

    // 加入群组结果
    var mJoinGroup = MutableLiveData<JoinGroupBean>()

    // 订单统计
    var mOrderStatistic = SingleLiveEvent<HomeOrderStatisticBean>()

    // 接单状态
    var mReceiverOrderStatus = SingleLiveEvent<Boolean>()

    // 获取秘语
    var mWorldVoice = SingleLiveEvent<HomeWorldVoiceBean>()

    // 设置秘语状态
    var mWorldVoiceStatus = SingleLiveEvent<Boolean>()

    // 获取最近的直播间信息
    var mLiveNearestRoomInfo = SingleLiveEvent<LiveNearestRoomInfo>()

    // 获取首页收藏的工人详情
    var mHomeCollectWorkerDetailBean = SingleLiveEvent<HomeCollectWorkerDetailBean>()

    // 保存首页收藏的工人详情
    var mSaveCollectWorkerDetailStatus = SingleLiveEvent<Boolean>()

    /**
     * 上传当前坐标
     */
    fun uploadWorkerLocation(context:Context, lat:Double, lng:Double) {
        // The lambda receives a value whose `first` is shown as the toast text. The third lambda
        // is omitted, so success publishes nothing.
        launch({ WorkerRepository.uploadWorkerLocation(lat, lng) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        })
    }

    fun setUserAreaCode(context: Context) {
        launch({ WorkerRepository.setUserAreaCode() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 首页获取收藏的工人详情
     */
    fun queryCollectWorkerDetail() {
        // The empty middle lambda means a failure shows no toast here, unlike the Context-taking
        // methods.
        launch({ WorkerRepository.queryCollectWorkerDetail() }, { }, {
            mHomeCollectWorkerDetailBean.value = it
        })
    }

    /**
     * 获取推送 列表的状态
     */
    fun getPushOrderStatus() {
        // Both callbacks are empty, so the status is fetched but neither stored nor reported.
        launch({ WorkerRepository.getPushOrderStatus() }, { }, { })
    }

    /**
     * 获取用户推送订单列表
     */
    fun getUserPushOrder(context: Context) {
        launch({ WorkerRepository.getUserPushOrder() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mPushOrderList.value = it
        })
    }

    /**
     * 获取群信息
     */
    fun getCommunityGroups(context: Context) {
        launch({ WorkerRepository.getCommunityGroups() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mGroupInfo.value = it
        })
    }

    /**
     * 获取首页信息
     */
    fun getHomeInfo() {
        launch({ WorkerRepository.getHomeInfo() }, { }, {
            homeInfo.value = it
        })
    }

    /**
     * 获取下单信息
     */
    fun getSendOrderInfo() {
        launch({ WorkerRepository.getSendOrderInfo() }, { }, {
            val result = mutableListOf<HomeSendOrderBean>()
            // A null list skips the loop, and an empty result list is still published, which
            // clears any earlier broadcast.
            it?.forEach {
                val parts = it.split(",")
                // Only strings with exactly one comma are kept. For example, "X,Y" becomes country
                // X and nickname Y, while "X" gives one part and "X,Y,Z" gives three, so both are
                // silently dropped.
                if (parts.size == 2) {
                    val countryName = parts[0]
                    val nickName = parts[1]
                    val item = HomeSendOrderBean(countryName,nickName)
                    result.add(item)
                }
            }
            homeSendOrderInfo.value = result
        })
    }

    /**
     * 获取最新订单
     */
    fun getNewestOrder() {
        // orderSource is read at launch time, so callers must set it before calling to switch the
        // source.
        launch({ WorkerRepository.getNewestOrder(orderSource)}, { },{
            newestOrder.value = it
        })
    }

    /**
     * 获取首页轮播图
     */
    fun getHomeBanner(seat:String, useRange: String) {
        launch({ WorkerRepository.getHomeBanner(seat, useRange) }, { }, {
            homeBanners.value = it
        })
    }

    /**
     * 获取首页热门
     */
    fun getHomeHot() {
        launch({ WorkerRepository.getHomeHot() }, { }, {
            // A null bean is ignored, so homeHots keeps its previous value.
            it?.let {
                // 显示最多四个条目
                if (it.list.size >= 4) {
                    // The bean's own list is replaced in place. For example, 6 items become the
                    // first 4. Exactly 4 items give the same list, and 3 items skip this branch.
                    it.list = it.list.subList(0,4)
                }
                homeHots.value = it
            }
        })
    }

    // 首页弹窗 邀约单列表提示
    fun getOfferList() {
        // Null results are skipped so that an empty response does not overwrite the last popup
        // data. The two coupon loaders below follow the same rule.
        launch({ WorkerRepository.getOfferList() }, { }, {
            it?.let {
                mHomeWindowBean.value = it
            }
        })
    }

    // 获取首页优惠卷
    fun getHomePageActivity() {
        launch({ WorkerRepository.getHomePageActivity() }, { }, {
            it?.let {
                mHomeCoupons.value = it
            }
        })
    }

    // 领取首页优惠卷
    fun receiveHomePageActivity(context: Context) {
        // Uses launchLoadingDialog with the Context, unlike launch. Success publishes nothing, so
        // the screen must reload coupons itself if it needs fresh data.
        launchLoadingDialog(context, { WorkerRepository.receiveHomePageActivity() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, { })
    }

    // 获取首页优惠-临期劵
    fun getListTodayExpireCoupon() {
        launch({ WorkerRepository.getListTodayExpireCoupon() }, { }, {
            it?.let {
                mHomeExpireCoupons.value = it
            }
        })
    }

    // 工人下麦
    fun workerDownWheat(context: Context, liveId: String, seat: Int) {
        launchLoadingDialog(context, { WorkerRepository.workerDownWheat(liveId, seat) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, { })
    }

    // 雇主下麦
    fun employerDownWheat(context: Context, liveId: String) {
        launchLoadingDialog(context, { WorkerRepository.employerDownWheat(liveId) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, { })
    }

    /**
     * 取消订单
     */
    fun cancelOrder(context: Context, orderNo: String) {
        launchLoadingDialog(context, { WorkerRepository.cancelOrder(orderNo) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            // Only true is ever posted here. The failure path toasts instead of posting false, so
            // observers react only to success.
            mWorkerCancelOrderResult.value = true
        })
    }

    /**
     * 取消排队
     */
    fun workerCancelQueue(context: Context, orderNo: String) {
        launchLoadingDialog(context, { WorkerRepository.workerCancelQueue(orderNo) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCancelQueueResult.value = true
        })
    }

    /**
     * 获取我的线路列表
     */
    fun getMyLine() {
        launch({ WorkerRepository.getMyLine() }, { }, {
            mWorkerLines.value = it
        })
    }

    /**
     * 调用注册
     */
    fun userRegistration(areaCode: String) {
        // Only the request lambda is passed, so neither failure nor success produces any toast or
        // field update.
        launch({ WorkerRepository.userRegistration(areaCode) })
    }

    /**
     * 获取推荐视频
     */
    fun getRecommendVideo() {
        launch({ WorkerRepository.getRecommendVideo() }, { }, {
            mRecommendVideo.value = it
        })
    }

    /**
     * 获取直播数量
     */
    fun getLiveBroadcastCount(areaCode: String) {
        launch({ WorkerRepository.getLiveBroadcastCount(areaCode) }, { }, {
            mLiveBroadcastCount.value = it
        })
    }

    /**
     * 修改点赞状态
     */
    fun reviseLikeState(context: Context, bbsId: Long, bbsType: Int, praiseStatus: Int, position: Int) {
        launchLoadingDialog(context, { WorkerRepository.reviseLikeState(bbsId, bbsType, praiseStatus) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            // Index 0 is the requested status and index 1 is the list position, which is never
            // sent to the server. For example, liking item 3 posts [praiseStatus, 3] so the
            // adapter can update that row.
            mReviseLike.value = listOf(praiseStatus, position)
        })
    }

    /**
     * 获取供给详情
     */
    fun getSupplementary() {
        launch({ WorkerRepository.getSupplementary() }, { }, {
            mSupplementaryDetail.value = it
        })
    }

    /**
     * 直播上麦任务
     */
    fun workerLiveRouseTaskOnTheWheat(liveId: String) {
        // The result is discarded; the call is made only for its server-side effect.
        launch({ WorkerRepository.workerLiveRouseTaskOnTheWheat(liveId) }, { }, { })
    }

    /**
     * 获取用户微信绑定状态
     */
    fun getUserWechatBing() {
        launch({ WorkerRepository.getUserWechatBing() }, { }, {
            mWechatBind.value = it
        })
    }

    /**
     * 加入群组
     */
    fun joinGroup(context: Context, groupId: String, imId: Long, groupA: Boolean? = null) {
        // groupA defaults to null and is forwarded unchanged to the repository.
        launch({ WorkerRepository.joinGroup(groupId, imId, groupA) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mJoinGroup.value = it
        })
    }

    /**
     * 获取订单统计
     */
    fun getOrderStatistic(context: Context) {
        launchLoadingDialog(context, { WorkerRepository.getOrderStatistic() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mOrderStatistic.value = it
        })
    }

    /**
     * 设置接单开关
     */
    fun setOrderPushStatus(context: Context, pushStatus: Boolean, isShowProgress:Boolean = false) {
        // Both branches send the same request and post the same value. The flag only chooses
        // between launchLoadingDialog, which needs the Context, and plain launch.
        if (isShowProgress){
            launchLoadingDialog(context, { WorkerRepository.setOrderPushStatus(pushStatus) }, {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },{
                // Posts the requested pushStatus, not a value read back from the server.
                mReceiverOrderStatus.value = pushStatus
            })
        }else{
            launch({ WorkerRepository.setOrderPushStatus(pushStatus) }, {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },{
                mReceiverOrderStatus.value = pushStatus
            })
        }
    }

    /**
     * 获取世界秘语
     */
    fun getWorldVoices(context: Context) {
        launch({ WorkerRepository.getWorldVoices() }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        },{
            mWorldVoice.value = it
            // Sets the shared status from the fetched bean. If the bean is null, the status
            // receives null. updateWorldVoiceStatus later overwrites the same field.
            mWorldVoiceStatus.value = it?.isOpen
        })
    }

    /**
     * 修改世界秘语开关
     */
    fun updateWorldVoiceStatus(context: Context, isOpen: Boolean) {
        launch({ WorkerRepository.updateWorldVoiceStatus(isOpen) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        },{
            // Echoes the requested isOpen after the call completes, keeping the status in step
            // with what was sent.
            mWorldVoiceStatus.value = isOpen
        })
    }

    /**
     * 获取最近的直播间信息
     */
    fun getLiveNearestRoomInfo(context: Context, adCode: String, latitude: Double, longitude: Double) {
        launch({ WorkerRepository.getLiveNearestRoomInfo(adCode, latitude, longitude) }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        },{
            // The adCode and coordinates are passed straight through. The result is published
            // as-is, even when it is null.
            mLiveNearestRoomInfo.value = it
        })
    }

    /**
     * 保存收藏的工人数据
     */
    fun saveCollectWorkerDetail(mContext: Context, it: HomeCollectWorkerDetailBean) {
        // The parameter named `it` is shadowed inside the error lambda, so `it.first` there refers
        // to the lambda's argument, not the worker bean. The request lambda still captures the
        // bean.
        launchLoadingDialog(mContext, { WorkerRepository.saveCollectWorkerDetail(it) }, {
            Toast.makeText(mContext, it.first, Toast.LENGTH_SHORT).show()
        },{
            // 保存成功
            mSaveCollectWorkerDetailStatus.value = true
        })
    }

}
