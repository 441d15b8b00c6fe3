/*
 * Runs a live voice-room screen by sending LiveRepository requests through BaseViewModel's launch
 * or launchLoadingDialog. Each call passes three lambdas: a request block, an error callback and a
 * success callback. The error callback gets a pair whose first part is shown as the message, and
 * the success callback usually writes the result into one of the SingleLiveEvent fields the UI
 * observes. Every request shares the room fields (mRoomId, mHostId) and the user fields (mImId,
 * mUserId, mUserRole), so mRoomId must be set before any room call, and mHostId is filled only by
 * getLiveSettingInfo. Most public entry points branch on mUserRole, on the seat index in
 * mMySeatIndex or on mMangerRole, then call a worker, employer or host variant. handleRoomInfo
 * splits a ten-seat snapshot into host, employer and worker seats and derives the microphone,
 * speaker and empty-seat flags, and many successful changes call getLiveSettingInfo again to
 * refresh settings.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.EmployerOrderWorkers
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.LiveRoomBean
import com.zaldero.app.live.bean.LiveRoomInfo
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.weight.LiveVoiceBottomView
import java.math.BigDecimal
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Holds the state of one live room for its screen. mImId, mUserId and mUserRole are read from
 * ChatManager and AppManager once, when the instance is built, so a later change of login or role
 * is not seen until a new view model is created. The SingleLiveEvent fields carry each request's
 * result to observers, and the plain Boolean fields are flags the screen reads and writes
 * directly.
 */
class LiveViewModel : BaseViewModel() {
    //是否正在切换管理员权限
    var isChangeMangerRole = false

    //更新在线的任务
    private var mUpdateOnlineJpb: Job? = null

    //是否切换房间,首次加载拦截
    var isFastLoad = true

    //是否第一次进入房间拦截
    var isFastGossipHint = true

    //是否第一次没有操作，提示有订单就接单
    var isShowNoOrderHint = true

    //是否第一次拉取订单
    var isFastEmployerGetOrder = true

    //房间id
    var mRoomId: String = ""

    //当前用户im id
    var mImId: String = ChatManager.getLoginUser()

    //房主id
    var mHostId: String = ""

    //当前用户id
    var mUserId: String = AppManager.mUser?.userInfo?.id ?: ""

    //当前角色
    var mUserRole: String = AppManager.mUserType ?: ""

    //进入房间通知
    var mRoomSetInfo = SingleLiveEvent<LiveRoomSetBean>()

    //开播状态
    var mLiveStatus = SingleLiveEvent<Int>()

    //当前管理员权限
    var mMangerRole = SingleLiveEvent<Int>()

    //被操作用户位置
    var mMySeatIndex = SingleLiveEvent<Int>()

    //当前选择订单
    var mCurrentOrder = SingleLiveEvent<LiveOrderBean>()

    //获取排麦员工
    var mCurrentLineUpWorkers = SingleLiveEvent<MutableList<LiveWorker>>()

    //获取认领员工
    var mCurrentConfirmWorkers = SingleLiveEvent<MutableList<LiveWorker>>()

    //完成订单 更新排麦数据
    var mOrderFormWorkers = SingleLiveEvent<FinishOrderWorkerBean>()

    //接单进度通知
    var mProgressInfoBean = SingleLiveEvent<LiveProgressInfo>()

    //获取直播间数据
    var mLiveRoomInfoBean = SingleLiveEvent<LiveRoomInfo>()

    //获取麦位数据
    var mSeatsInfo = SingleLiveEvent<List<SeatInfo>>()

    //员工麦位数据
    var mWorkerSeats = SingleLiveEvent<List<SeatInfo>>()

    //房主麦位数据
    var mHostSeat = SingleLiveEvent<SeatInfo>()

    //老板麦位数据
    var mEmployerSeat = SingleLiveEvent<SeatInfo>()

    //房间队列数据
    var mQueueOrders = SingleLiveEvent<MutableList<QueueOrderBean>>()

    //是否显当前等待老板
    var isShowWaitEmployer = SingleLiveEvent<Boolean>()

    //用户名片
    var mUserCardInfo = SingleLiveEvent<UserinfoSeatBean>()

    //管理员列表
    var mAdminList = SingleLiveEvent<List<LiveAdminBean>>()

    //直播间列表
    var mLiveRoomList = SingleLiveEvent<LiveRoomBean>()

    //员工排麦订单
    var mWorkerLines = SingleLiveEvent<MutableList<WorkerLineOrderBean>>()

    //老板订单情况
    var mMyOrders = SingleLiveEvent<MutableList<EmployerOrderBean>>()

    //老板完成订单返回完成的员工
    var mEmployerWorkers = SingleLiveEvent<EmployerOrderWorkers>()

    //麦克风状态
    var mMicStatus = SingleLiveEvent<Boolean>()

    //当前说话耳麦
    var mCurrentSpeakSeat = SingleLiveEvent<SeatInfo>()

    //收藏房间回调
    var mCollectCallBack = SingleLiveEvent<Unit>()

    //更新私聊状态
    var mPrivateChatStatus = SingleLiveEvent<Boolean>()

    //是否有空的员工麦位
    var isHaveEmptyWorkerMic = SingleLiveEvent<Boolean>()

    //是否有空的老板麦位
    var isHaveEmptyEmployerMic = SingleLiveEvent<Boolean>()

    //是否允许抢麦
    var isAllowGrabWheat = SingleLiveEvent<Boolean>()

    //老板是否离开
    var isEmployerAway = SingleLiveEvent<Boolean>()

    //是否提示老板发送订单
    var isHintEmployerSendOrderHint = SingleLiveEvent<Boolean>()

    //显示老板催单
    var isShowEmployerUrge = SingleLiveEvent<Boolean>()

    //显示员工催单
    var isShowWorkerUrge: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    //老板上麦状态
    var mEmployerUpWheatStatus = SingleLiveEvent<Boolean>()

    //老板取消订单
    var mEmployerCancelOrderStatus = SingleLiveEvent<Boolean>()

    //接单成功
    var mGradStatus = SingleLiveEvent<Boolean>()

    //我的麦信息
    var mMySeatInfo: SingleLiveEvent<SeatInfo> = SingleLiveEvent<SeatInfo>()

    //红包ID
    var mLiveRedPackageId: SingleLiveEvent<LiveRedPackageId> = SingleLiveEvent<LiveRedPackageId>()

    //红包信息
    var mHongBaoInfoList: SingleLiveEvent<MutableList<LiveHongBaoInfo>> = SingleLiveEvent<MutableList<LiveHongBaoInfo>>()

    //抢红包信息
    var mLiveRobInfoBean: SingleLiveEvent<LiveRobInfoBean> = SingleLiveEvent<LiveRobInfoBean>()

    /**
     * 禁止进入黑名单房间
     */
    var isBlackForLiveRoom = false
    //关闭聊天
    var isCloseGossip = false
    //是否老板
    var isCurrentEmployer = false
    //员工是否下播了
    var isDownCast = false
    //老板是否在麦上
    var isEmployerUpWheat = false
    //是否邀请聊天
    var isInvitationGossip = false

    /**
     * 获取直播间的设置信息
     */
    fun getLiveSettingInfo(context: Context) {
        // Loads the room settings for mRoomId as seen by mImId; collectLiveRoom and hostShowStatus
        // later read the collect and liveType values from the mRoomSetInfo this posts.
        launch({
            LiveRepository.getLiveSettingInfo(mRoomId, mImId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            // 角色为空或为4时按0处理
            mMangerRole.value = if (it?.role == null || it.role == 4) 0 else it.role
            // This is the only place mHostId is assigned. A null response leaves it "", and
            // hostUpWheat, replaceHost, hostShowStatus and the host camera and grab calls then
            // send that empty id.
            mHostId = it?.hostId ?: ""
            mRoomSetInfo.value = it
            mLiveStatus.value = it?.liveStatus
        })
    }

    /**
     * 按角色获取我的排队或我的订单
     */
    fun getMyOrdersOrMyLineUp(context: Context) {
        // Any role other than worker or employer, including an empty mUserRole, sends no request.
        if (mUserRole == RoleEnum.WORKER.role) {
            getMyLineUp(context)
        } else if (mUserRole == RoleEnum.EMPLOYER.role) {
            getMyOrders(context)
        }
    }

    /**
     * 当前订单的选择信息
     */
    fun getOrderAndWorkerAndChoose(context: Context) {
        // One request yields the current order together with its confirmed and queued workers, and
        // three events plus isCurrentEmployer are filled from that single response.
        launch({
            LiveRepository.getOrderAndWorkerAndChoose(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentOrder.value = it
            // isCurrentEmployer is true only when the order's employerId equals mUserId and the
            // user's role is employer. A null response compares null with a non-null String, so
            // the flag becomes false.
            isCurrentEmployer = it?.employerId == mUserId && mUserRole == RoleEnum.EMPLOYER.role
            mCurrentConfirmWorkers.value = it?.confirmWorkers
            mCurrentLineUpWorkers.value = it?.queueWorkers
        })
    }

    /**
     * Lighter form of getOrderAndWorkerAndChoose: it refreshes only the order and
     * isCurrentEmployer and leaves the worker lists untouched.
     */
    fun getCurrentOrder(context: Context) {
        launch({
            LiveRepository.getCurrentOrder(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            isCurrentEmployer = it?.employerId == mUserId && mUserRole == RoleEnum.EMPLOYER.role
            // The same order event is written by getOrderAndWorkerAndChoose, so observers cannot
            // tell which of the two requests produced it.
            mCurrentOrder.value = it
        })
    }

    /**
     * 获取直播间信息
     */
    fun getLiveInfo(context: Context) {

        // The response is a raw JSON string parsed here with Gson, and every failure shows the
        // same fixed text whatever the cause.
        launch({
            LiveRepository.getLiveInfo(mRoomId)
        }, {
            Toast.makeText(context, "获取直播间信息失败", Toast.LENGTH_SHORT).show()
        }, {
            it?.let {
                // A malformed string makes Gson throw JsonSyntaxException inside the success
                // callback, after the request itself has succeeded.
                val roomInfo = Gson().fromJson(it, LiveRoomInfoBean::class.java)
                // handleRoomInfo posts all seat and room events first, and only then is the local
                // audio switched below.
                handleRoomInfo(roomInfo)

                // getOrNull guards these lookups because this code runs for any list size, while
                // handleRoomInfo only processes a list of exactly ten seats. Index 0 is the host
                // seat.
                if (mImId == roomInfo.seatInfoVOList.getOrNull(0)?.imId) {
                    // The host is muted only when speakStatus is exactly 0; null or any other
                    // value keeps the voice on. For example, speakStatus 0 calls muteVoice(true)
                    // and speakStatus 1 calls muteVoice(false).
                    LiveTRTCManager.muteVoice(roomInfo.seatInfoVOList[0].speakStatus != null && roomInfo.seatInfoVOList[0].speakStatus == 0)
                }
                // Index 1 is the employer seat, and this branch runs only when the current user
                // sits there.
                if (mImId == roomInfo.seatInfoVOList.getOrNull(1)?.imId) {
                    // Null or any non-zero speakStatus opens local voice and sets mMicStatus to
                    // true, while 0 closes it. This overwrites the mMicStatus handleRoomInfo just
                    // posted, using the same rule.
                    if (roomInfo.seatInfoVOList[1].speakStatus == null || roomInfo.seatInfoVOList[1].speakStatus != 0) {
                        LiveTRTCManager.openLocalVoice()
                        mMicStatus.value = true
                    } else {
                        LiveTRTCManager.closeLocalVoice()
                        mMicStatus.value = false
                    }
                }
                // After the seat-specific steps, the whole snapshot goes to LiveTRTCManager for
                // voice and video handling, whether or not the user holds a seat.
                LiveTRTCManager.handleVoice(roomInfo)
                LiveTRTCManager.handleVideo(roomInfo)
            }
        })
    }

    fun getLiveQueueOrder(context: Context, isShowWindow: Boolean = true) {
        // Loads the room's order queue for the current role; every failure shows a fixed message.
        launch({
            LiveRepository.getLiveQueueOrder(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, "获取排队订单信息失败", Toast.LENGTH_SHORT).show()
        }, { queueOrders ->
            queueOrders?.forEach { item -> item.liveId = mRoomId }
            // Each item's liveId was overwritten with mRoomId just above, so every order in the
            // published list points at this room.
            mQueueOrders.value = queueOrders
            // isShowWaitEmployer mirrors the isShowWindow argument, which is true when the caller
            // omits it.
            isShowWaitEmployer.value = isShowWindow

            // hasOrder is the first queued order whose employerId is mUserId, and only for the
            // employer role; for any other role it is always null. With a queued order, the
            // send-order hint is set true, and the urge flag is also true unless the user is
            // already the current order's employer. Example: an employer with an order queued but
            // not current gets both flags true.
            val hasOrder = queueOrders?.firstOrNull { info ->
                info.employerId == mUserId && mUserRole == RoleEnum.EMPLOYER.role
            }

            // 判断是否显示雇主等待
            isShowEmployerUrge.value=null!=hasOrder&&!isCurrentEmployer
            // 是否展示
            isHintEmployerSendOrderHint.value = hasOrder != null
        })
    }

    /**
     * 获取直播间成员信息
     */
    fun getLiveUserInfo(context: Context, seatInfo: SeatInfo) {
        // The fetch is done by LiveUserInfoFetcher, given the seat and this view model, and its
        // result goes to LiveUserInfoUpdater; only a failure is handled here.
        launchLoadingDialog(context, {
            LiveUserInfoFetcher(seatInfo, this@LiveViewModel)()
        }, {
            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_SHORT).show()
        }, {
            LiveUserInfoUpdater(seatInfo, this@LiveViewModel)(it)
        })
    }

    /**
     * 处理直播间信息
     */
    fun handleRoomInfo(roomInfo: LiveRoomInfoBean) {
        // The order progress and room info are both stamped with the server's systemTime before
        // they are published, so observers time against the server clock.
        val liveOrderInfoVO = roomInfo.liveOrderInfoVO
        liveOrderInfoVO.currentTime = roomInfo.systemTime
        mProgressInfoBean.value = liveOrderInfoVO

        val liveRoomInfoVO = roomInfo.liveRoomInfoVO
        liveRoomInfoVO.currentTime = roomInfo.systemTime
        mLiveRoomInfoBean.value = liveRoomInfoVO

        // Seat processing runs only when there are exactly ten seats. Any other count leaves every
        // seat event and flag below at its previous value.
        if (roomInfo.seatInfoVOList.size == 10) {
            mSeatsInfo.value = roomInfo.seatInfoVOList
            mHostSeat.value = roomInfo.seatInfoVOList[0]
            mEmployerSeat.value = roomInfo.seatInfoVOList[1]
            // For the employer seat, a seatStatus of exactly 10 sets isEmployerAway; null or any
            // other value clears it.
            isEmployerAway.value = roomInfo.seatInfoVOList[1].seatStatus != null && roomInfo.seatInfoVOList[1].seatStatus == 10
            // An imId of "0" is how this code recognises an empty seat.
            isHaveEmptyEmployerMic.value = roomInfo.seatInfoVOList[1].imId == "0"
            // The host's and employer's mic status follow the same rule: null or non-zero
            // speakStatus means on, 0 means off. At most one of these two checks matches the user.
            if (mImId == roomInfo.seatInfoVOList[0].imId) {
                mMicStatus.value = roomInfo.seatInfoVOList[0].speakStatus == null || roomInfo.seatInfoVOList[0].speakStatus != 0
            }
            if (mImId == roomInfo.seatInfoVOList[1].imId) {
                mMicStatus.value = roomInfo.seatInfoVOList[1].speakStatus == null || roomInfo.seatInfoVOList[1].speakStatus != 0
            }
            // subList(2, 10) is a view of the eight worker seats. Its elements are the same
            // objects as in seatInfoVOList, so the times set below also appear on the seats
            // already posted in mSeatsInfo.
            val seatInfoVOList = roomInfo.seatInfoVOList.subList(2, 10)
            var mySeatInfo: SeatInfo? = null
            // mySeatInfo ends as the last worker seat whose imId matches mImId. It stays null when
            // the user is the host, the employer or off the mic.
            seatInfoVOList.forEach {
                if (it.imId == mImId) {
                    mySeatInfo = it
                }
                it.currentTime = roomInfo.systemTime
                // offerTimeDifference is server time minus local time; for example, server 1000050
                // and local 1000000 give 50 ms. System.currentTimeMillis is read again for each
                // seat, so the values can differ slightly.
                it.offerTimeDifference = roomInfo.systemTime - System.currentTimeMillis()

            }
            // 我的座位信息
            mMySeatInfo.value = mySeatInfo

            // This looks only at the eight worker seats, so the flag is true if any of them has
            // imId "0".
            val hasEmptyWorkerSeat = seatInfoVOList.firstOrNull { "0" == it.imId }
            isHaveEmptyWorkerMic.value = "0" == hasEmptyWorkerSeat?.imId
            mWorkerSeats.value = seatInfoVOList

            // Unlike mySeatInfo, this search covers all ten seats, so host seat 0 and employer
            // seat 1 count too.
            val mSeatInfo = roomInfo.seatInfoVOList.firstOrNull { mImId == it.imId }
            mSeatInfo?.let {
                // The seat index is published unless seatStatus is exactly 10, in which case -1 is
                // used. For example, seat 4 with status 10 gives -1.
                if (it.seatStatus == null || it.seatStatus != 10) {
                    mMySeatIndex.value = it.seat
                } else {
                    mMySeatIndex.value = -1
                }
                // 如果自己在麦位上, 但是Online状态掉了  . 就调用接口重置一下在线状态
                if (it.onLineStatus != "Online") {
                    // The online reset is sent only while ActivityListManager reports at least one
                    // activity.
                    if (ActivityListManager.getCount() > 0) {
                        updateOnlineStatus()
                    }
                }
            } ?: kotlin.run {
                // Not being on any of the ten seats gives -1, which lowerWheat, workerOffer and
                // privacyChat treat as being off the mic.
                mMySeatIndex.value = -1
            }

            // Private chat is on only when the host seat's privateChat is exactly 1.
            mPrivateChatStatus.value = roomInfo.seatInfoVOList[0].privateChat != null && roomInfo.seatInfoVOList[0].privateChat == 1

            val speakList = arrayListOf<SeatInfo>()
            seatInfoVOList.forEach {
                // A worker seat counts as speaking when speakStatus is null or non-zero and the
                // seat is occupied, meaning its imId is neither "0" nor null.
                if ((it.speakStatus == null || it.speakStatus != 0) && it.imId != "0" && null != it.imId) {
                    speakList.add(it)
                }
            }
            // The speaker event is set only when exactly one worker seat speaks. Zero or several
            // speakers post null; for example, seats 3 and 5 both speaking gives null.
            if (speakList.isNotEmpty() && speakList.size == 1) {
                mCurrentSpeakSeat.value = speakList[0]
            } else {
                mCurrentSpeakSeat.value = null
            }
        }
    }

    /**
     * 更新用户的在线状态
     */
    private fun updateOnlineStatus() {
        // Cancelling the previous job keeps at most one online update in flight from this method,
        // even when room snapshots arrive repeatedly. The argument is 1 for workers and 2 for
        // every other role, and both callbacks are empty, so failures go unnoticed.
        mUpdateOnlineJpb?.cancel()
        mUpdateOnlineJpb = launch({
            LiveRepository.updateOnlineStatus(if (RoleEnum.WORKER.role == mUserRole) 1 else 2)
        }, {

        }, {

        })
    }

    /**
     * 雇主和工人下麦
     */
    fun lowerWheat(context: Context, isOutRoom: Boolean = false, liveId: String? = null, inform: Int? = null) {
        // The current seat index picks the path: 1 means the employer variant and 2 to 9 the
        // worker variant. Host seat 0, -1 and null (treated as -1) send no request.
        val mCurrentSeat = mMySeatIndex.value
        if (mCurrentSeat == 1) {
            employerDownWheat(context, isOutRoom, liveId, inform)
        } else if ((mCurrentSeat ?: -1) in 2..9) {
            workerDownWheat(context, isOutRoom, liveId)
        }
    }

    /**
     * 1 收藏房间时
     * 2 取消收藏房间
     */
    fun collectLiveRoom(context: Context) {
        // The flag is toggled: collect 1 sends 2, and 0, any other value or missing settings send
        // 1. The refresh after success updates collect for the next toggle.
        val status = if (mRoomSetInfo.value?.collect == 1) 2 else 1
        if (mUserRole == RoleEnum.WORKER.role) {
            workerCollectLiveRoom(context, status)
        } else if (mUserRole == RoleEnum.EMPLOYER.role) {
            employerCollectLiveRoom(context, status)
        }
    }

    /**
     * 私聊
     */
    fun privacyChat(context: Context, status: Int) {
        //判断当前用户是否是房主
        if (mMySeatIndex.value == 0) {
            // The host seat always uses the host variant, whatever mUserRole is.
            hostPrivacyChat(context, status)
            return
        }
        //判断当前用户是否是麦王
        if (mMySeatIndex.value == 1) {
            employerPrivacyChat(context, status)
            return
        }
        // Someone on neither seat 0 nor seat 1 still goes through the employer variant when
        // isCurrentEmployer is true; otherwise the call does nothing.
        if (isCurrentEmployer) employerPrivacyChat(context, status)
    }

    /**
     * 获取直播间列表
     */
    fun getLiveRoom(context: Context, orderNo: String, startTime: Long?) {
        // A failure still posts an empty LiveRoomBean, so the observer receives a value either
        // way, and a success wraps the list with the caller's orderNo and startTime.
        launchLoadingDialog(context,
            block = {
                LiveRepository.getLiveRoom(mRoomId)
            },
            error = {
                mLiveRoomList.value = LiveRoomBean()
            },
            success = {
                mLiveRoomList.value = LiveRoomBean(it, orderNo, startTime)
            })
    }

    /**
     * 获取订单中雇员
     */
    fun getOrderFormWorkers(
        context: Context,
        orderNo: String,
        employerId: String,
        chatGroupId: String,
        chatGroupName: String,
        isShowForm: Boolean = false
    ) {
        // The response is combined with the employer and chat-group data the caller passes in, so
        // the observer gets both in one FinishOrderWorkerBean.
        launchLoadingDialog(context,
            block = {
                LiveRepository.getOrderFormWorkers(orderNo)
            },
            error = {
                context.showLiveToast(it.first.orEmpty())
            },
            success = {
                mOrderFormWorkers.value = FinishOrderWorkerBean(
                    employerId,
                    chatGroupId,
                    chatGroupName,
                    it,
                    isShowForm
                )
            })
    }

    /**
     * 获取当前排麦集合
     */
    fun getCurrentQueueWorker(context: Context) {
        // Only a mMangerRole of 0 uses the role-based worker or employer lookup. Any other value,
        // including null when settings have not loaded, takes the host variant.
        if (mMangerRole.value == 0) {
            if (mUserRole == RoleEnum.WORKER.role) workerGetLiveQueueWorker(context)
            else employerGetLiveQueueWorker(context)
        } else {
            //主持直播间
            hostGetLiveQueueWorker(context)
        }
    }

    /**
     * 获取当前麦位上雇员
     */
    fun getCurrentSelectedWorker(context: Context) {
        // Follows the same branching rule as getCurrentQueueWorker. All three variants write
        // mCurrentConfirmWorkers, which getOrderAndWorkerAndChoose also fills.
        if (mMangerRole.value == 0) {
            if (mUserRole == RoleEnum.WORKER.role) workerGetLiveConfirmWorker(context)
            else employerGetLiveConfirmWorker(context)
        } else {
            //主持直播间
            hostGetLiveConfirmWorker(context)
        }
    }

    /**
     * 麦王选择上麦雇员
     */
    fun chooseWorker(context: Context, seatInfo: SeatInfo) {
        // Only the employer of the current order takes the employer path; any other caller, host
        // or not, goes through the host request.
        if (isCurrentEmployer) {
            //选择上麦雇员
            employerChooseWorkerOnWheat(context, seatInfo)
        } else {
            hostChooseWorkerOnWheat(context, seatInfo)
        }
    }

    /**
     * 抢麦
     */
    fun grabWheat(context: Context, type: Int) {
        // Every role other than worker, including an empty one, uses the employer request.
        if (mUserRole == RoleEnum.WORKER.role) {
            workerGrabWheat(context, mRoomId, type)
        } else {
            employerGrabWheat(context, mRoomId, type)
        }
    }


    /**
     * 发送红包
     * 1 雇员发送红包
     * 2 麦王发送红包
     */
    fun sendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        // As with grabWheat, anything that is not the worker role takes the employer branch.
        if (mUserRole == RoleEnum.WORKER.role) {
            workerSendRedPackage(context, redPackageInfo)
        } else {
            employerSendRedPackage(context, redPackageInfo)
        }
    }

    /**
     * 抢红包
     * 1 雇员抢红包
     * 2 麦王抢红包
     */
    fun robHongBao(context: Context, hongBaoId: String) {
        // 角色类型
        if (mUserRole == RoleEnum.WORKER.role) {
            // Same role split as sendRedPackage; both variants post to mLiveRobInfoBean.
            workerRobHongBao(context, hongBaoId)
        } else {
            employerRobHongBao(context, hongBaoId)
        }
    }

    /**
     * 查看红包明细
     */
    fun getHongBaoDetail(context: Context, hongBaoId: String, isGrab: Boolean = true) {
        // The details themselves are not stored. Success sets mGradStatus to true only when isGrab
        // is set, while failure always posts false, even when isGrab is false.
        launchLoadingDialog(context,
            block = {
                LiveRepository.getHongBaoDetail(hongBaoId)
            },
            error = {
                mGradStatus.value = false
            },
            success = {
                if (isGrab) mGradStatus.value = true
            }
        )
    }

    /**
     * 获取雇员自己的排麦信息
     */
    private fun getMyLineUp(context: Context) {
        // No loading dialog is shown here; the result replaces mWorkerLines entirely.
        launch(block = {
            LiveRepository.getMyLineUp()
        }, error = {
            context.showLiveToast(it.first.orEmpty())
        }, success = {
            mWorkerLines.value = it
        })
    }

    /**
     * 雇员取消排麦
     */
    fun workerCancelQueue(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // On success the popup is closed and the worker's line-up is fetched again, so the
        // cancelled entry drops out of mWorkerLines.
        launchLoadingDialog(context,
            block = {
                workerCancelQueueRequest(orderNo)
            },
            error = {
                context.showLiveToast(it.first.orEmpty())
            },
            success = {
                popupWindow?.dismiss()
                getMyLineUp(context)
            }
        )
    }

    /**
     * 雇员竞价
     */
    fun workerOffer(context: Context, offerMoney: BigDecimal, type: Int) {
        // Both null (no snapshot yet) and -1 (off the mic) stop the offer before any request is
        // sent.
        if (mMySeatIndex.value == null) {
            context.showLiveToast("您当前已不再麦位上")
            return
        }
        if (mMySeatIndex.value == -1) {
            context.showLiveToast("您当前已不再麦位上")
            return
        }
        // The seat index is sent as the offer's position, and a success reloads only the worker's
        // own line-up.
        launch(block = {
            LiveRepository.workerOffer(
                mRoomId,
                offerMoney,
                mMySeatIndex.value ?: -1,
                type
            )
        }, error = {
            context.showLiveToast(it.first.orEmpty())
        }, success = {
            getMyLineUp(context)
        })
    }

    /**
     * 雇员点击叫麦
     */
    fun raiseSpeak(context: Context) {
        // No seat check is done here, so a user who is not seated sends -1 as the seat.
        launch(block = { LiveRepository.raiseSpeak(mRoomId, mMySeatIndex.value ?: -1) },
            error = {
                context.showLiveToast(it.first.orEmpty())
            },
            success = {
                context.showLiveToast("叫麦成功")
            })
    }

    /**
     * 上麦
     */
    fun workerUpWheat(context: Context) {
        // Only failure is handled; a success posts nothing and triggers no refresh.
        launchLoadingDialog(context, {
            LiveRepository.workerUpWheat(mRoomId)
        }, {
            //  上麦失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
        })
    }

    /**
     * 下麦
     */
    private fun workerDownWheat(context: Context, isOutRoom: Boolean = false, liveId: String? = null) {
        launchLoadingDialog(context, {
            // The seat index is read when the request runs, before success resets it to -1.
            LiveRepository.workerDownWheat(mRoomId, mMySeatIndex.value ?: -1)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  下麦
            mMySeatIndex.value = -1
            // Settings are refreshed, then a non-empty liveId with isOutRoom is posted on EventBus
            // as a plain String, so a subscriber to String events can switch rooms.
            getLiveSettingInfo(context)
            if (isOutRoom && !liveId.isNullOrEmpty()) {
                EventBus.getDefault().post(liveId)
            }
        })
    }

    /**
     * 直播间  排队队伍
     */
    private fun workerGetLiveQueueWorker(context: Context) {
        // Worker view of the queue; the result replaces mCurrentLineUpWorkers.
        launch({
            LiveRepository.workerGetLiveQueueWorker(mRoomId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentLineUpWorkers.value = it
        })
    }

    /**
     * 直播间  可接麦队伍
     */
    private fun workerGetLiveConfirmWorker(context: Context) {
        // Worker view of the confirmed list; the result replaces mCurrentConfirmWorkers.
        launch({
            LiveRepository.workerGetLiveConfirmWorker(mRoomId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentConfirmWorkers.value = it
        })
    }

    /**
     * The refresh after success updates mRoomSetInfo.collect, which collectLiveRoom reads for the
     * next toggle.
     */
    private fun workerCollectLiveRoom(context: Context, status: Int) {
        launchLoadingDialog(context, {
            LiveRepository.workerCollectLiveRoom(mRoomId, status)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 上下麦 ，被邀请  ，同意拒绝
     */
    fun workerHandleInviteUpWheat(context: Context, type: Int) {
        // type is forwarded as the accept or decline choice, and settings are reloaded after
        // success.
        launchLoadingDialog(context, {
            LiveRepository.workerHandleInviteUpWheat(mRoomId, type)
        }, {
            //  上麦失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  上麦
            getLiveSettingInfo(context)
        })
    }

    /**
     * 工作人员， 激发型接麦
     */
    fun workerLiveRouseTaskOnTheWheat(liveId: String) {
        // Both callbacks are empty, so neither the result nor a failure reaches the UI.
        launch({
            LiveRepository.workerLiveRouseTaskOnTheWheat(liveId)
        }, {

        }, {

        })
    }

    /**
     * 开始抢麦
     */
    private fun workerGrabWheat(context: Context, liveId: String, type: Int) {
        // Success posts true only when the response is exactly true; false or null post false, the
        // same as a failure.
        launchLoadingDialog(context, {
            LiveRepository.workerGrabWheat(liveId, type)
        }, {
            mGradStatus.value = false
        }, {
            mGradStatus.value = it == true
        })
    }

    /**
     * 直播间 赠送红包
     */
    private fun workerSendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        // The returned id is posted on mLiveRedPackageId for the screen to use.
        launchLoadingDialog(context, {
            LiveRepository.workerSendRedPackage(redPackageInfo)
        }, {
            //  赠送失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  赠送成功
            mLiveRedPackageId.value = it
        })
    }

    /**
     * The worker variant calls LiveRepository directly and shows failures with showToast rather
     * than showLiveToast.
     */
    private fun workerRobHongBao(context: Context, hongBaoId: String) {
        launchLoadingDialog(context,
            { LiveRepository.workerRobHongBao(hongBaoId) },
            {
                context.showToast(it.first.orEmpty())
            },
            { mLiveRobInfoBean.value = it })

    }

    /**
     * The block calls the one-argument employerRobHongBao, an overload distinct from this
     * two-argument method.
     */
    private fun employerRobHongBao(context: Context, hongBaoId: String) {
        launchLoadingDialog(context,
            { employerRobHongBao(hongBaoId) },
            {
                context.showToast(it.first.orEmpty())
            },
            { mLiveRobInfoBean.value = it })
    }

    /**
     * As with robbing, the block calls a one-argument employerSendRedPackage overload, not this
     * method.
     */
    private fun employerSendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        launchLoadingDialog(context,
            {
                employerSendRedPackage(redPackageInfo)
            },
            {
                context.showToast(it.first.orEmpty())
            },
            { mLiveRedPackageId.value = it })
    }

    /**
     * Unlike workerGrabWheat, any success posts true whatever the response body holds.
     */
    private fun employerGrabWheat(context: Context, liveId: String, type: Int) {
        launchLoadingDialog(context,
            { LiveRepository.employerGrabWheat(liveId, type) },
            {
                mGradStatus.value = false
            }, { mGradStatus.value = true })
    }

    /*再抢一次*/
    fun employerLiveRouseTaskOnTheWheat(liveId: String){
        // Both callbacks are empty, so the outcome is not reported.
        launch(
            { LiveRepository.employerLiveRouseTaskOnTheWheat(liveId) },
            {
            },
            {
            }
        )

    }

    /**
     * Publishes the order into mRoomId and closes the dialog only after success; on failure the
     * dialog stays open.
     */
    fun employerSimpleOrderPublish(
        context: Context,
        popupWindow: DialogFragment?,
        order: SimpleOrder
    ) {
        launchLoadingDialog(context,
            {
                LiveRepository.employerSimpleOrderPublish(order, mRoomId)
            },
            {
                context.showToast(it.first.orEmpty())
            },
            {
                popupWindow?.dismiss()
            }
        )
    }

    /**
     * The result replaces mMyOrders; getMyOrdersOrMyLineUp calls this for the employer role.
     */
    private fun getMyOrders(context: Context) {
        launch(
            {
                LiveRepository.getMyOrders()
            },
            { context.showToast(it.first.orEmpty()) },
            {
                mMyOrders.value = it
            }
        )
    }

    /**
     * 政人 下麦
     */
    private fun employerDownWheat(
        context: Context,
        isOutRoom: Boolean = false,
        liveId: String? = null,
        inform: Int? = null
    ) {
        // Unlike workerDownWheat, success neither resets mMySeatIndex nor refreshes settings.
        // Leaving for another room opens LiveActivity through ARouter instead of posting an
        // EventBus event.
        launchLoadingDialog(context,
            { LiveRepository.employerDownWheat(mRoomId, inform) },
            { context.showToast(it.first.orEmpty()) },
            {
                if (isOutRoom) {//退出直播间
                    if (!liveId.isNullOrEmpty()) {//需要另起一个直播间
                        ARouter.getInstance()
                            .build("/live/LiveActivity")
                            .withString("liveRoomId", liveId)
                            .navigation()
                    }
                }

            })
    }

    /**
     * 老板 上麦
     */
    fun employerUpWheat(context: Context, orderNo: String, liveId: String) {
        // mEmployerUpWheatStatus is posted first, then LiveActivity is opened for liveId only when
        // it differs from the current room.
        launch({ LiveRepository.employerUpWheat(liveId, orderNo) },
            { context.showToast(it.first.orEmpty()) },
            {
                mEmployerUpWheatStatus.value = true
                if (liveId != mRoomId) {
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", liveId)
                        .navigation()
                }
            })
    }

    /*老板取消上麦*/
    fun employerCancelUpWheat(context: Context, orderNo: String) {
        // Posts the same mEmployerCancelOrderStatus event as employerCancelOrder, so observers
        // cannot tell the two apart.
        launch({ LiveRepository.employerCancelUpWheat(orderNo) },
            { context.showToast(it.first.orEmpty()) },
            {
                mEmployerCancelOrderStatus.value = true
            })
    }

    /*老板取消订单*/
    fun employerCancelOrder(context: Context, orderNo: String) {
        // cancelOrderRequest is called without a LiveRepository prefix; on success it posts the
        // same event as employerCancelUpWheat.
        launch({ cancelOrderRequest(orderNo) },
            { context.showToast(it.first.orEmpty()) },
            {
                mEmployerCancelOrderStatus.value = true
            })
    }


    /*老板 下麦工头*/
    fun employerWorkerDownWheat(context: Context, seatIndex: Int) {
        // Success has no handler; only failures are shown.
        launch({ LiveRepository.employerWorkerDownWheat(mRoomId, seatIndex) },
            {
                context.showToast(it.first.orEmpty())
            },
            {
            })
    }

    /*老板 禁言/解禁工头*/
    fun employerWheatSpeakOperate(context: Context, seatIndex: Int, speakStatus: Int) {
        // speakStatus is forwarded for the given seat; the success handler is empty.
        launch({ LiveRepository.employerWheatSpeakOperate(mRoomId, seatIndex, speakStatus) },
            { context.showToast(it.first.orEmpty()) },
            { })
    }

    /*提醒报价*/
    fun employerRemindQuotation(context: Context, imId: String) {
        // The block calls the one-argument employerRemindQuotation, and success goes to
        // employerRemindQuotationDone.
        launchLoadingDialog(context,
            { employerRemindQuotation(imId) },
            {
                context.showToast(it.first.orEmpty())
            },
            { employerRemindQuotationDone(context) })
    }

    /**
     * 雇主拒绝
     */
    fun employerRefuseWorker(context: Context, publicBasePopupWindow: BasePopupWindow?, basePopupWindow: BasePopupWindow?, seatIndex: Int, userId: String?, orderNo: String) {
        // Both popups are closed after success, and either may be null.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerRefuseWorker(mRoomId, orderNo, seatIndex, userId)
                },
                {
                    context.showLiveToast(it.first.orEmpty())
                },
                {
                    publicBasePopupWindow?.dismiss()
                    basePopupWindow?.dismiss()
                }
        )
    }

    /**
     * 雇主获取房间内队列的人
     */
    private fun employerGetLiveQueueWorker(context: Context?) {
        // context is nullable here, and a null context simply skips the failure toast.
        launch(
                {
                    LiveRepository.employerGetLiveQueueWorker(mRoomId)
                },
                {
                    context?.showLiveToast(it.first.orEmpty())
                },
                {
                    mCurrentLineUpWorkers.value = it
                }
        )
    }

    /**
     * 雇主获取房间内已确认的人
     */
    private fun employerGetLiveConfirmWorker(context: Context?) {
        // Same nullable-context handling as the queue lookup; the result replaces
        // mCurrentConfirmWorkers.
        launch(
                {
                    LiveRepository.employerGetLiveConfirmWorker(mRoomId)
                },
                {
                    context?.showLiveToast(it.first.orEmpty())
                },
                {
                    mCurrentConfirmWorkers.value = it
                }
        )
    }

    /**
     * 收藏/取消收藏
     */
    private fun employerCollectLiveRoom(context: Context, status: Int) {
        // Refreshing settings after success keeps mRoomSetInfo.collect in step with the toggle.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerCollectLiveRoom(mRoomId, status)
                },
                {
                    context?.showLiveToast(it.first.orEmpty())
                },
                {
                    getLiveSettingInfo(context)
                }
        )
    }

    /**
     * 开启私聊/关闭私聊
     */
    private fun employerPrivacyChat(context: Context, status: Int) {
        // Success has no handler, so the new private-chat state arrives only with the next room
        // snapshot or refresh.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerPrivacyChat(mRoomId, status)
                },
                {
                    context?.showLiveToast(it.first.orEmpty())
                },
                {
                }
        )
    }

    /**
     * 转单
     */
    fun employerTransferOrder(
            context: Context,
            orderNo: String,
            orderSource: Int,
            recruitTime: Int?,
            liveId: String?
    ) {
        // orderSource, recruitTime and liveId are passed through unchanged, with null allowed for
        // the last two.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerTransferOrder(orderNo, orderSource, recruitTime, liveId)
                },
                {
                    context.showLiveToast(it.first.orEmpty())
                },
                {
                }
        )
    }

    /**
     * The result is paired with orderNo so the observer knows which order the workers belong to.
     */
    fun getListEmployerMineQueueWorker(context: Context, orderNo: String) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.getListEmployerMineQueueWorker(orderNo)
                },
                {
                    context.showLiveToast(it.first.orEmpty())
                },
                {
                    mEmployerWorkers.value = EmployerOrderWorkers(orderNo, it)
                }
        )
    }

    /**
     * 雇主结束本单
     */
    fun employerFinishOrder(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // The popup is closed only after the order ends successfully.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerFinishOrder(orderNo)
                },
                {
                    context.showLiveToast(it.first.orEmpty())
                },
                {
                    popupWindow?.dismiss()
                }
        )
    }

    /**
     * 选择打手
     */
    fun chooseWorker(context: Context, popupWindow: BasePopupWindow?, workerOrderNo: String, employerOrderNo: String) {
        // On success the toast and dismiss always run, whatever the EventBus branch does.
        launchLoadingDialog(
                context,
                {
                    LiveRepository.chooseLineUpWorker(workerOrderNo, employerOrderNo)
                },
                {
                    context.showLiveToast(it.first.orEmpty())
                },
                {
                    // Only the non-employer side is notified that a worker was chosen
                    if (!isCurrentEmployer) {
                        EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_CHOOSE_WORKER))
                    }

                    context.showLiveToast("选择成功")
                    popupWindow?.dismiss()
                }
        )
    }

    /**
     * 雇主主动同意抱上麦
     */
    private fun employerChooseWorkerOnWheat(context: Context, seatInfo: SeatInfo) {
        // A seat with no userId sends "" as the worker id.
        launchLoadingDialog(context, {
            val workerId = seatInfo.userId ?: ""
            LiveRepository.chooseWorker(mRoomId, workerId)
        }, {
            context.showLiveToast(it.first.orEmpty())
        }, {
        })
    }

    /**
     * 雇主主动邀请上麦
     */
    fun employerInviteUpWheat(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // mImId is sent with the invitation as the inviter's IM id.
        launchLoadingDialog(context, {
            LiveRepository.employerInviteUpWheat(mRoomId, orderNo, mImId)
        }, {
            context.showLiveToast(it.first.orEmpty())
        }, {
            popupWindow?.dismiss()
        })
    }

    /**
     * 雇主禁言/解除禁言
     */
    fun employerSpeakOperate(context: Context, speakStatus: Int) {
        // Both callbacks are empty, so a failure gives no feedback.
        launchLoadingDialog(context, {
            LiveRepository.employerSpeakOperate(mRoomId, speakStatus)
        }, {
        }, {
        })
    }

    /**
     * 雇主主动抱上麦
     */
    fun employerActiveUpWheat(context: Context) {
        // Both callbacks are empty, the same as the other silent employer calls.
        launchLoadingDialog(context, {
            LiveRepository.employerActiveUpWheat(mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 雇主结束指定直播间订单
     * @param liveId 直播间id
     */
    fun employerOrderDownWheat(context: Context, liveId: String? = null) {
        launchLoadingDialog(context, {
            // A null liveId targets the current room.
            LiveRepository.employerOrderDownWheat(liveId ?: mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 雇主取消直播排队
     */
    fun employerCancelLiveQueue(context: Context, orderNo: String) {
        launchLoadingDialog(context, {
            // Errors and results are ignored.
            LiveRepository.employerCancelLiveQueue(orderNo)
        }, {
        }, {
        })
    }

    /**
     * 主播结束指定直播间订单
     */
    private fun hostOrderDownWheat(context: Context) {
        // Ends the current room's order with no feedback; it is reached only through hostEndOrder.
        launchLoadingDialog(context, {
            LiveRepository.hostOrderDownWheat(mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 结束直播间招工订单
     */
    fun employerEndOrder(context: Context) {
        // The dialog callback receives the chosen index, and only index 0 runs
        // employerOrderDownWheat; any other choice closes without a request.
        context.showHintDialog(title = "是否结束直播间招工",
            content = "结束当前直播间订单的招工",
            leftContent = "结束招工",
            rightContent = "继续招工"
        ) { which ->
            when (which) {
                0 -> {

                    employerOrderDownWheat(context)
                }
            }
        }.show()
    }

    /**
     * 雇主取消完善订单
     * @param orderNo 订单编号
     */
    fun employerCancelPerfectOrder(context: Context, orderNo: String) {
        // The order number is sent together with the current room id; outcomes are ignored.
        launchLoadingDialog(context, {
            LiveRepository.employerCancelPerfectOrder(orderNo, mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 结束直播间接单订单
     */
    fun hostEndOrder(context: Context) {
        // Same dialog flow as employerEndOrder but through the host request, again acting only on
        // index 0.
        context.showHintDialog(title = "是否结束直播间招工",
            content = "结束当前直播间订单的招工",
            leftContent = "结束招工",
            rightContent = "继续招工"
        ) { which ->
            when (which) {
                0 -> {
                    hostOrderDownWheat(context)
                }
            }
        }.show()
    }

    /**
     * 主播选择工人上麦
     * @param orderNo 工人订单号
     */
    fun hostChooseWorker(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // This overload takes a worker order number and closes the popup after success.
        launchLoadingDialog(context, {
            LiveRepository.hostChooseWorker(orderNo)
        }, {
            context.showLiveToast(it.first.orEmpty())
        }, {
            popupWindow?.dismiss()
        })
    }

    /**
     * 主播选择工人上麦
     *
     * @param employerOrderNo 雇主订单号
     * @param workerOrderNo 工人订单号
     */
    fun hostChooseWorkerV2(
        context: Context,
        popupWindow: BasePopupWindow?,
        employerOrderNo: String,
        workerOrderNo: String
    ) {
        // A failure is ignored here; only a success closes the popup.
        launchLoadingDialog(
            context,
            {
                LiveRepository.hostChooseWorkerV2(employerOrderNo, workerOrderNo)
            },
            {
            },
            {
                popupWindow?.dismiss()
            })
    }

    /**
     * 主播禁言/解除禁言
     */
    fun hostSpeakOperate(context: Context, speakStatus: Int) {
        // speakStatus is forwarded for the host's own seat; outcomes are ignored.
        launchLoadingDialog(context, {
            LiveRepository.hostSpeakOperate(mRoomId, speakStatus)
        }, {
        }, {
        })
    }


    /**
     * 主播邀请指定工人抱上麦
     */
    fun hostInviteUpWheat(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // mImId is sent as the inviter, and the popup closes only after success.
        launchLoadingDialog(context, {
            LiveRepository.hostInviteUpWheat(mRoomId, orderNo, mImId)
        }, {
        }, {
            popupWindow?.dismiss()
        })
    }

    /**
     * 主播上麦
     */
    fun hostUpWheat(context: Context) {
        // After a successful upWheat, the full room info is reloaded, so seats and audio are
        // rebuilt by getLiveInfo and handleRoomInfo.
        launchLoadingDialog(context, {
            LiveRepository.hostUpWheat(mHostId, mImId, mUserId, mRoomId)
        }, error = {
            HostUpWheatPairToast(context)(viewModelScope, it)
        }, success = {
            getLiveInfo(context)
        })

    }

    /**
     * 主播展示状态
     */
    fun hostShowStatus(
        context: Context,
        type: Int,
        message: String? = null,
        liveVoiceBottomView: LiveVoiceBottomView? = null
    ) {
        launchLoadingDialog(context, {
            // The expert id sent depends on the room type below.
            var realMExpertId: String?
            if (mRoomSetInfo.value?.liveType == 10 || mRoomSetInfo.value?.liveType == 30) {
                // liveType 10 or 30 sends mHostId; any other type, or missing settings, sends "0".
                realMExpertId = mHostId
            } else realMExpertId = "0"
            LiveRepository.hostShowStatus(realMExpertId, mRoomId, message, type)
        }, error = {
            HostShowStatusPairToast(context)(viewModelScope, it)
        }, success = {
            HostShowStatusToggle(type, this@LiveViewModel, liveVoiceBottomView, context)(viewModelScope, it)
        })
    }

    /**
     * 提醒报价
     */
    fun remindQuotation(context: Context, imId: String) {
        // remindQuotationRequest is called without a repository prefix, with separate failure and
        // success toasts.
        launchLoadingDialog(context, {
            remindQuotationRequest(imId)
        }, error = {
            remindQuotationFailureToast(context, it)
        }, success = {
            remindQuotationSuccessToast(context)
        })
    }

    /**
     * 主播替换
     */
    fun replaceHost(context: Context) {
        launchLoadingDialog(context, {
            // The nickname comes from AppManager.mRole and is "" when there is no role or no
            // nickname.
            val role = AppManager.mRole
            var nickname = ""
            role?.let {
                nickname = role.nickname ?: ""
            }
            LiveRepository.replaceHost(mHostId, mImId, mRoomId, nickname)
        }, error = {
            replaceHostFailureToast(context, it)
        }, success = {
            replaceHostSuccessToast(context)
        })
    }

    /**
     * 主播替换反馈
     */
    fun replaceHostFeedback(context: Context, toHostId: String, toImId: String, type: Int) {
        launchLoadingDialog(context, {
            // The current host, room and target host are all sent together with type, which is
            // passed on to the success handler as well.
            LiveRepository.replaceHostFeedback(mHostId, mImId, mRoomId, toHostId, toImId, type)
        }, error = {
            ReplaceHostFeedbackToast(context)(viewModelScope, it)
        }, success = {
            HostFeedbackResultToast(type, context)(viewModelScope, it)

        })
    }

    /**
     * 提交超时提醒消息
     */
    fun timeoutReminder(context: Context) {
        launchLoadingDialog(context, {
            // Posts the timeout reminder for this room; both outcomes are shown as toasts.
            LiveRepository.timeoutReminder(mRoomId)
        }, error = {
            showTimeoutReminderToast(context, it)
        }, success = {
            timeoutReminderSuccessToast(context)

        })
    }

    /**
     * 一口价请求
     */
    fun uniformQuotation(context: Context) {
        launchLoadingDialog(context, {
            // Only toasts follow; no state is refreshed here.
            LiveRepository.uniformQuotation(mRoomId)
        }, error = {
            showUniformQuotationToast(context, it)
        }, success = {
            uniformQuotationSuccessToast(context)
        })
    }

    /**
     * 切换当前阶段
     */
    fun switchProcess(context: Context, process: Int?, type: Int?) {
        launchLoadingDialog(context, {
            // process and type may be null and are passed on unchanged; success goes to
            // switchProcessDone.
            LiveRepository.switchProcess(mRoomId, process, type)
        }, error = {
            showSwitchProcessToast(context, it)
        }, success = {
            switchProcessDone()
        })
    }

    /**
     * 设置全员聊天状态
     */
    fun allChatStatus(context: Context, chatStatus: Int) {
        launchLoadingDialog(context, {
            // chatStatus is forwarded for the whole room, and the result is reported only by
            // toast.
            LiveRepository.allChatStatus(mRoomId, chatStatus)
        }, error = {
            AllChatStatusToast(context)(it)
        }, success = {
            AllChatStatusSuccessToast(context)()
        })
    }

    /**
     * 主持人操作摄像头打开
     */
    fun hostEnableVideo(context: Context) {
        // Uses mHostId, so getLiveSettingInfo must have run first; settings are reloaded after
        // success.
        launchLoadingDialog(context, block = {
            LiveRepository.hostEnableVideo(mRoomId, mHostId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人操作摄像头关闭
     */
    fun hostDisableVideo(context: Context) {
        // Mirror of hostEnableVideo, with the same mHostId dependency and refresh.
        launchLoadingDialog(context, block = {
            LiveRepository.hostDisableVideo(mRoomId, mHostId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人开启抢麦
     */
    fun hostEnableGrabWheat(context: Context) {
        // Settings are reloaded so the room's grab-mic state reflects the change.
        launchLoadingDialog(context, block = {
            LiveRepository.hostEnableGrabWheat(mRoomId, mHostId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人关闭抢麦
     */
    fun hostDisableGrabWheat(context: Context) {
        // Mirror of hostEnableGrabWheat.
        launchLoadingDialog(context, block = {
            LiveRepository.hostDisableGrabWheat(mRoomId, mHostId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }


    /**
     * 主持人全员禁言操作
     */
    fun allSpeakOperate(context: Context, speakStatus: Int){
        // speakStatus applies to every seat, and settings are reloaded after success.
        launchLoadingDialog(context, block = {
            LiveRepository.allSpeakOperate(mRoomId, speakStatus)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人退出麦上顺序操作
     */
    fun breakOffSpeakInOrder(context: Context) {
        // Ends ordered speaking in the room, then refreshes settings.
        launchLoadingDialog(context, block = {
            LiveRepository.breakOffSpeakInOrder(mRoomId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人清除房间公屏聊天记录
     */
    fun clearChat(context: Context) {
        // Settings are refreshed after clearing, even though only the chat history changed.
        launchLoadingDialog(context, block = {
            LiveRepository.clearChat(mRoomId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 踢所有人
     */
    fun kickAll(context: Context) {
        // Kicks everyone from mRoomId, then reloads settings.
        launchLoadingDialog(context, block = {
            LiveRepository.kickAll(mRoomId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 修复麦位
     */
    fun repairWheat(context: Context) {
        // Unlike the other host controls, success triggers no settings refresh.
        launchLoadingDialog(context, block = {
            LiveRepository.repairWheat(mRoomId)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
        })
    }

    /**
     * 房间设置
     */
    fun roomSettings(
        context: Context,
        popupWindow: BasePopupWindow?,
        cover: String,
        background: String,
        name: String,
        tag: String
    ) {
        // The repository receives its arguments in a different order from this method's
        // parameters: background, cover, room id, tag, name. On success settings are reloaded, the
        // popup closes and a toast is shown.
        launchLoadingDialog(context, block = {
            LiveRepository.roomSettings(background, cover, mRoomId, tag, name)
        }, error = {
            context.showLiveToast(it.first ?: "")
        }, success = {
            getLiveSettingInfo(context)
            popupWindow?.dismiss()
            context.showLiveToast("设置成功")
        })
    }

    /**
     * 发言秩序
     */
    fun speakInOrder(context: Context) {
        launchLoadingDialog(context, {
            // Success and failure are each handed to a callable helper together with
            // viewModelScope.
            LiveRepository.speakInOrder(mRoomId)
        }, {
            SpeakInOrderToast(context)(viewModelScope, it)
        }, {
            SpeakInOrderDone()(viewModelScope, it)
        })
    }

    /**
     * 切换下一组
     */
    fun switchNextGroup(context: Context) {
        launchLoadingDialog(context, {
            // Same helper pattern as speakInOrder.
            LiveRepository.switchNextGroup(mRoomId)
        }, {
            SwitchNextGroupToast(context)(viewModelScope, it)
        }, {
            SwitchNextGroupDone()(viewModelScope, it)
        })
    }

    /**
     * 切换下一个订单
     */
    fun switchNextOrder(context: Context) {
        launchLoadingDialog(context, {
            // Failure uses the helper pattern, while success is handled by switchNextOrderDone.
            LiveRepository.switchNextOrder(mRoomId)
        }, {
            SwitchNextOrderToast(context)(viewModelScope, it)
        }, {
            switchNextOrderDone()
        })
    }

    /**
     * 邀请雇客上麦
     */
    fun invitationEmployer(context: Context) {
        launchLoadingDialog(context, {
            // The invitation uses the current order's number and employer, sending "" for each
            // when no order is loaded.
            LiveRepository.invitationEmployer(
                mRoomId,
                mCurrentOrder.value?.orderNo ?: "",
                mCurrentOrder.value?.employerId ?: ""
            )
        }, {
            InvitationEmployerPairToast(context)(viewModelScope, it)
        }, {
            invitationEmployerToast(context)
        })
    }

    /**
     * 切麦
     */
    fun switchWheat(context: Context) {
        val seatInfoList = mWorkerSeats.value
        // With no worker-seat snapshot yet, the switch is refused with the same hint as below.
        if (seatInfoList == null) {
            context.showLiveToast("只有麦上有且只有一个人发言时，可以切麦操作")
            return
        }

        // 获取说话的座位信息
        val speakInfoList = seatInfoList.filter {
            // Only seats whose speakStatus is exactly 1 count here, unlike handleRoomInfo, where
            // null also counts as speaking.
            it.speakStatus == 1
        }

        // The switch needs exactly one speaker; for example, no speakers or two speakers both stop
        // here.
        if (speakInfoList.size != 1) {
            context.showLiveToast("只有麦上有且只有一个人发言时，才可以可以执行切麦操作")
            return
        }

        launchLoadingDialog(context, {
            // A speaking seat with no seat number sends -1.
            LiveRepository.switchWheat(
                mRoomId,
                speakInfoList[0].seat ?: -1
            )
        }, {
            showSwitchWheatToast(context, it)
        }, {
            switchWheatSuccessToast(context)
        })
    }

    /**
     * 麦位发言操作
     */
    fun wheatSpeakOperate(context: Context, seat: Int, speakStatus: Int) {
        launchLoadingDialog(context, {
            // The seat and speakStatus come from the caller, with no check against the seat
            // snapshot.
            LiveRepository.wheatSpeakOperate(
                mRoomId,
                seat,
                speakStatus
            )
        }, {
            wheatSpeakOperateToast(context, it)
        }, {
            wheatSpeakOperateSuccessToast(context)
        })
    }

    /**
     * 保存全服语音
     */
    fun saveWorldVoices(
        context: Context,
        popupWindow: BasePopupWindow?,
        loadingDialog: LoadingDialog,
        url: String,
        time: Long
    ) {
        // This uses plain launch, and the caller's own LoadingDialog and popup are handed to the
        // failure and success helpers. Missing role fields, order number or area code are sent as
        // "".
        launch({
            LiveRepository.saveWorldVoices(
                AppManager.mRole?.userId ?: "",
                AppManager.mRole?.imId ?: "",
                AppManager.mRole?.avatar ?: "",
                AppManager.mRole?.nickname ?: "",
                mCurrentOrder.value?.orderNo ?: "",
                mRoomSetInfo.value?.areaCode ?: "",
                mRoomId,
                url,
                time
            )
        }, {
            SaveWorldVoicesFailure(popupWindow, loadingDialog, context)(viewModelScope, it)
        }, {
            SaveWorldVoicesSuccess(popupWindow, loadingDialog, context)(viewModelScope, it)
        })
    }

    /**
     * 主持让麦位上的工人下麦
     */
    fun hostWorkerDownWheat(context: Context, seat: Int) {
        launchLoadingDialog(context, {
            // The host removes the worker at the given seat; both outcomes go through helper
            // objects.
            LiveRepository.hostWorkerDownWheat(mRoomId, seat)
        }, {
            HostWorkerDownWheatPairToast(context)(viewModelScope, it)
        }, {
            HostWorkerDownWheatSuccess(context)(viewModelScope, it)
        })
    }
	
	/**
	 * 主播让雇主下麦
	 */
	fun hostEmployerDownWheat(context: Context) {
		launchLoadingDialog(context, {
			// Removes the employer from the mic; the results are reported by the two message
			// helpers.
			LiveRepository.hostEmployerDownWheat(mRoomId)
		}, {
			hostEmployerDownWheatMessage(context, it)
		}, {
			hostEmployerDownWheatSuccess(context, it)
		})
	}
	
	/**
	 * 主播拒绝麦上雇工
	 */
	fun hostRefuseWorker(
		context: Context,
		wheatWorkerInfoPopup: BasePopupWindow?,
		workerInfoPopup: BasePopupWindow?,
		seatIndex: Int,
		userId: String?,
		orderNo: String
	) {
		launchLoadingDialog(context, {
			// Both popups close after success, and either may be null.
			LiveRepository.hostRefuseWorker(mRoomId, orderNo, seatIndex, userId)
		}, {
			context.showLiveToast(it.first.orEmpty())
		}, {
			wheatWorkerInfoPopup?.dismiss()
			workerInfoPopup?.dismiss()
		})
	}
	
	/**
	 * 获取排队中的雇工
	 */
	private fun hostGetLiveQueueWorker(context: Context) {
		launch({
			// Host view of the queue, written to the same event as the worker and employer views.
			LiveRepository.hostGetLiveQueueWorker(mRoomId)
		}, {
			hostGetLiveQueueWorkerMessage(context, it)
		}, {
			mCurrentLineUpWorkers.value = it
		})
	}
	
	/**
	 * 主播等待接单列表
	 */
	private fun hostGetLiveConfirmWorker(context: Context) {
		launch({
			// Host view of the confirmed list, written to mCurrentConfirmWorkers like the other
			// variants.
			LiveRepository.hostGetLiveConfirmWorker(mRoomId)
		}, {
			hostGetLiveConfirmWorkerMessage(context, it)
		}, {
			mCurrentConfirmWorkers.value = it
		})
	}
	
	/**
	 * 主播设置私聊状态
	 */
	private fun hostPrivacyChat(context: Context, status: Int) {
		launchLoadingDialog(context, {
			// Success has no handler; privacyChat reaches this when the user holds seat 0.
			LiveRepository.hostPrivacyChat(mRoomId, status)
		}, {
			context.showLiveToast(it.first.orEmpty())
		}, {
		})
	}
	
	/**
	 * 主播转单
	 */
	fun hostTransferOrder(
		context: Context,
		popupWindow: BasePopupWindow?,
		orderNo: String,
		orderSource: Int,
		recruitTime: Int?,
		liveId: String?
	) {
		launchLoadingDialog(context, {
			// Unlike employerTransferOrder, the popup is handed to the success helper.
			LiveRepository.hostTransferOrder(
				orderNo,
				orderSource,
				recruitTime,
				liveId
			)
		}, {
			HostTransferOrderPairToast(context)(viewModelScope, it)
		}, {
			HostTransferOrderDismiss(popupWindow, context)(viewModelScope, it)
		})
	}
	
	/**
	 * 踢人
	 */
	fun hostKick(
		context: Context,
		userInfoPopup: BasePopupWindow?,
		popupWindow: BasePopupWindow?,
		imId: String,
		time: Int
	) {
		launchLoadingDialog(context, {
			// time is passed through unchanged with the IM id, and both popups close after
			// success.
			LiveRepository.hostKick(imId, mRoomId, time)
		}, {
			context.showLiveToast(it.first.orEmpty())
		}, {
			userInfoPopup?.dismiss()
			popupWindow?.dismiss()
		})
	}
	
	/**
	 * 禁言
	 */
	fun hostMute(
		context: Context,
		userInfoPopup: BasePopupWindow?,
		popupWindow: BasePopupWindow?,
		imId: String,
		time: Int
	) {
		launchLoadingDialog(context, {
			// Same flow as hostKick, using the mute request.
			LiveRepository.hostMute(imId, mRoomId, time)
		}, {
			context.showLiveToast(it.first.orEmpty())
		}, {
			userInfoPopup?.dismiss()
			popupWindow?.dismiss()
		})
	}
	
	/**
	 * 主播选择麦上雇工
	 */
	private fun hostChooseWorkerOnWheat(context: Context, seatInfo: SeatInfo) {
		launchLoadingDialog(context, {
			// A seat with no userId sends "" as the worker id.
			LiveRepository.hostChooseWorker(mRoomId, seatInfo.userId ?: "")
		}, {
			hostChooseWorkerOnWheatFailure(context, it)
		}, {
			hostChooseWorkerOnWheatSuccess(context)
		})
	}
	
	/**
	 * 获取房间的管理员
	 */
	fun getListRoomAdmins(context: Context) {
		launchLoadingDialog(context, {
			// The result replaces mAdminList.
			LiveRepository.getListRoomAdmins(mRoomId)
		}, {
			showRoomAdminsToast(context, it)
		}, {
			mAdminList.value = it
		})
	}

    /**
     * The request is built by AddRemoveRoomAdminRequest, given this view model. type 1 shows
     * "设置成功" after success and any other value shows "移除成功", for example type 2 gives the removal
     * text.
     */
    fun addRemoveRoomAdmin(
        context: Context,
        popupWindow: BasePopupWindow?,
        age: Int? = null,
        avatar: String? = null,
        imId: String,
        nickName: String? = null,
        sex: Int? = null,
        type: Int
    ) {
        launchLoadingDialog(
            context,
            {
                AddRemoveRoomAdminRequest(age, avatar, this@LiveViewModel, imId, nickName, sex, type)()
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
                popupWindow?.dismiss()
                Toast.makeText(context, if (type == 1) "设置成功" else "移除成功", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Sends the gossip text for mRoomId; only a failure gives feedback.
     */
    fun gossipStart(context: Context, gossip: String) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipStart(mRoomId, gossip)
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    /**
     * type is forwarded with the invited user's IM id, and success has no handler.
     */
    fun gossipInviteUser(context: Context, imId: String, type: Int) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipInviteUser(mRoomId, imId, type)
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    /**
     * Worker joins the mic in gossip mode; only errors are shown.
     */
    fun gossipWorkerUpWheat(context: Context) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipWorkerUpWheat(mRoomId)
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    /**
     * Employer counterpart of gossipWorkerUpWheat.
     */
    fun gossipEmployerUpWheat(context: Context) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.gossipEmployerUpWheat(mRoomId)
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
            }
        )
    }

    /**
     * videoEnabled is forwarded unchanged, and a fixed success toast is shown.
     */
    fun updateWheatVideoStatus(context: Context, videoEnabled: Int) {
        launchLoadingDialog(
            context,
            {
                LiveRepository.updateWheatVideoStatus(mRoomId, videoEnabled)
            },
            {
                Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
            },
            {
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /** Confirmation text asking whether to run the given operation. */
    fun getOperateMsg(type: OperateType): String {

        // Enum values not listed here fall to else and give an empty label.
        val msg = when(type) {
            OperateType.START -> "开始流程"
            OperateType.LAST -> "上个流程"
            OperateType.NEXT -> "下个流程"
            OperateType.PROCESS_STEP_PERFECT_ORDER -> "完善订单"
            OperateType.PROCESS_STEP_INTRODUCE_RECRUITMENT_NEEDS -> "介绍招工需求"
            OperateType.PROCESS_STEP_SELF_INTRODUCTION_OF_WORKERS -> "工人自我介绍"
            OperateType.PROCESS_STEP_WORKER_RAISED_HAND -> "工人举手提问"
            OperateType.PROCESS_STEP_EMPLOYER_ANSWERS -> "雇主解答交流"
            OperateType.PROCESS_STEP_UNIFIED_QUOTATION -> "统一报价"
            OperateType.PROCESS_STEP_SELECT_WORKERS -> "雇主选择工人"
            OperateType.UP_WHEAT -> "补位"
            OperateType.OPEN_MIC -> "开麦"
            OperateType.CLOSE_MIC -> "闭麦"
            OperateType.FORBIDDEN_WORDS -> "禁言"
            OperateType.SHOT_OFF_ALL -> "踢全员"
            OperateType.END_ORDER -> "结束流程"
            OperateType.LOWER_WHEAT -> "下麦"
            OperateType.BEGIN_TO_SHOW -> "开播"
            OperateType.DOWNCAST -> "下播"
            OperateType.PERFECT_ORDER -> "完善订单"
            OperateType.ORDER_SPEAK -> "顺序发言"
            OperateType.CLOSE_WORDS -> "禁言"
            OperateType.NEXT_ORDER -> "下个订单"
            OperateType.RECORD_VOICE -> "录世界语音"
            OperateType.TRANSFER_ORDER -> "转移订单"
            OperateType.SEND_RED_PACKAGE -> "发红包"
            OperateType.HOST_FOR_HE -> "替他支持"
            OperateType.UNITE_OFFER -> "统一报价"
            OperateType.CHOOSE_HE -> "选他"
            OperateType.REFUSE -> "拒绝"
            OperateType.HINT_OFFER -> "报价提醒"
            OperateType.PROCESS_STEP_SWITCH_NEW_ORDER -> "切换新订单"
            OperateType.CANCEL_ORDER_SPEAK -> "取消顺序发言"
            OperateType.MANAGER_FOR_HE -> "管理"
            OperateType.NEXT_WHEAT -> "切麦"
            OperateType.NEXT_GROUP -> "切下一组"
            OperateType.FORBIDDEN_WORDS_ALL -> "全员禁言"
            OperateType.ALL_SPEAK -> "全员发言"
            OperateType.OUT_TIME -> "超时提醒"
            OperateType.KICK_OUT -> "踢出房间"
            OperateType.ADMIN_LIST -> "管理员列表"
            OperateType.ROOM_SET -> "房间设置"
            OperateType.CLEAR_SCREEN -> "清屏"
            OperateType.TO_BE_ADMIN -> "设为管理员"
            OperateType.REMOVE_ADMIN -> "移除管理员"
            OperateType.CLOSE_CHAT -> "禁止聊天"
            OperateType.OPEN_CHAT -> "开放聊天"
            OperateType.CLOSE_WORDS_5 -> "禁言5分钟"
            OperateType.CLOSE_WORDS_15 -> "禁言15分钟"
            OperateType.CLOSE_WORDS_30 -> "禁言30分钟"
            OperateType.KICK_OUT_5 -> "踢出房间5分钟"
            OperateType.KICK_OUT_15 -> "踢出房间15分钟"
            OperateType.KICK_OUT_30 -> "踢出房间30分钟"
            OperateType.INVITE_UPPER_WHEAT -> "邀请上麦"
            OperateType.INVITE_UPPER_WHEAT_GOSSIP -> "邀请上麦"
            OperateType.HELP_HIM_RECRUIT -> "帮TA招工"
            OperateType.GOSSIP -> "闲聊"

            OperateType.INVITATION_TO_RECEIVE_ORDERS -> "邀请接单"
            OperateType.INVITATION_TO_SEND_ORDERS -> "邀请发单"
            OperateType.CONSIGNMENT_ORDER -> "代发订单"
            OperateType.OPEN_VIDEO -> "允许视频"
            OperateType.CLOSE_VIDEO -> "禁止视频"
            OperateType.OPEN_INTERRUPT -> "允许插话"
            OperateType.CLOSE_INTERRUPT -> "禁止插话"
            else -> ""
        }
        // For example, START gives "是否执行 【 开始流程 】 的操作", and an unlisted type gives empty brackets.
        return "是否执行 【 $msg 】 的操作"
    }
}
