package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveRoomInfo
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.live.utils.LiveTRTCManager
import com.weldatro.framework.core.application.ActivityListManager
import kotlinx.coroutines.Job

class LiveViewModel : BaseViewModel() {

    var isCurrentEmployer = false
    private var mUpdateOnlineJpb: Job? = null
    var mRoomId: String? = null
    var mImId: String? = null
    var mUserRole: String? = null

    // 我的位置 -1 观众 1雇主 2-9 工人
    lateinit var mMySeatIndex: SingleLiveEvent<Int>

    // 直播基本信息
    lateinit var mProgressInfoBean: SingleLiveEvent<LiveProgressInfo>
    lateinit var mLiveRoomInfoBean: SingleLiveEvent<LiveRoomInfo>

    //座位信息
    lateinit var mSeatsInfo: SingleLiveEvent<List<SeatInfo>>

    // 工人的座位信息
    lateinit var mWorkerSeats: SingleLiveEvent<List<SeatInfo>>

    // 主持人信息
    lateinit var mHostSeat: SingleLiveEvent<SeatInfo>

    // 雇主信息
    lateinit var mEmployerSeat: SingleLiveEvent<SeatInfo>

    // 显示等待雇主接单弹框
    lateinit var isShowWaitEmployer: SingleLiveEvent<Boolean>

    // 麦克风状态
    lateinit var mMicStatus: SingleLiveEvent<Boolean>

    // 当前正在说话的工人
    lateinit var mCurrentSpeakSeat: SingleLiveEvent<SeatInfo>

    // 主持人的私聊状态
    lateinit var mPrivateChatStatus: SingleLiveEvent<Boolean>

    // 是否有空余麦位(工人)
    lateinit var isHaveEmptyWorkerMic: SingleLiveEvent<Boolean>

    // 是不有空余麦位（雇主）
    lateinit var isHaveEmptyEmployerMic: SingleLiveEvent<Boolean>

    // 雇主是否暂离
    lateinit var isEmployerAway: SingleLiveEvent<Boolean>

    // 雇主是否展示直播订单界面
    lateinit var isHintEmployerSendOrderHint: SingleLiveEvent<Boolean>

    // 是否显示雇主等待
    lateinit var isShowEmployerUrge: SingleLiveEvent<Boolean>

    // 工人自己的wheat信息
    lateinit var mMySeatInfo: SingleLiveEvent<SeatInfo>

    /**
     * 获取直播间信息
     */
    fun getLiveInfo(context: Context) {

        launch({
            LiveRepository.getLiveInfo(mRoomId)
        }, {
            Toast.makeText(context, "获取直播间信息失败", Toast.LENGTH_SHORT).show()
        }, {
            it?.let {
                val roomInfo = Gson().fromJson(it, LiveRoomInfoBean::class.java)
                handleRoomInfo(roomInfo)

                if (mImId == roomInfo.seatInfoVOList[0].imId) {
                    // The host seat is muted only when speakStatus is exactly 0.
                    LiveTRTCManager.muteVoice(roomInfo.seatInfoVOList[0].speakStatus != null && roomInfo.seatInfoVOList[0].speakStatus == 0)
                }
                if (mImId == roomInfo.seatInfoVOList[1].imId) {
                    // The employer's microphone stays open unless speakStatus is exactly 0,
                    // matching how handleRoomInfo sets mMicStatus.
                    if (roomInfo.seatInfoVOList[1].speakStatus == null || roomInfo.seatInfoVOList[1].speakStatus != 0) {
                        LiveTRTCManager.openLocalVoice()
                        mMicStatus.value = true
                    } else {
                        LiveTRTCManager.closeLocalVoice()
                        mMicStatus.value = false
                    }
                }
                // Runs on every successful response, after handleRoomInfo has published the seat
                // state.
                LiveTRTCManager.handleVoice(roomInfo)
                LiveTRTCManager.handleVideo(roomInfo)
            }
        })
    }

    fun getLiveQueueOrder(context: Context, isShowWindow: Boolean = true) {
        launch({
            LiveRepository.getLiveQueueOrder(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, "获取排队订单信息失败", Toast.LENGTH_SHORT).show()
        }, { queueOrders ->
            queueOrders?.forEach { item -> item.liveId = mRoomId }
            mQueueOrders.value = queueOrders
            isShowWaitEmployer.value = isShowWindow

            // Finds an order placed by this user while acting as employer.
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
        launchLoadingDialog(context, {
            getLiveUserInfo(seatInfo)
        }, {
            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_SHORT).show()
        }, {
            requestLiveUserResult(seatInfo)
        })
    }

    /**
     * 处理直播间信息
     */
    fun handleRoomInfo(roomInfo: LiveRoomInfoBean) {
        val liveOrderInfoVO = roomInfo.liveOrderInfoVO
        // Stamped with server time so countdowns use the server clock, not the device clock.
        liveOrderInfoVO.currentTime = roomInfo.systemTime
        mProgressInfoBean.value = liveOrderInfoVO

        val liveRoomInfoVO = roomInfo.liveRoomInfoVO
        liveRoomInfoVO.currentTime = roomInfo.systemTime
        mLiveRoomInfoBean.value = liveRoomInfoVO

        // Seat data is used only when the server sends exactly ten seats: index 0 is the host, 1
        // the employer and 2 to 9 the workers. Any other size leaves every seat event unchanged,
        // while progress and room info above are still published.
        if (roomInfo.seatInfoVOList.size == 10) {
            mSeatsInfo.value = roomInfo.seatInfoVOList
            mHostSeat.value = roomInfo.seatInfoVOList[0]
            mEmployerSeat.value = roomInfo.seatInfoVOList[1]
            isEmployerAway.value = roomInfo.seatInfoVOList[1].seatStatus != null && roomInfo.seatInfoVOList[1].seatStatus == 10
            // An imId of "0" marks an empty seat.
            isHaveEmptyEmployerMic.value = roomInfo.seatInfoVOList[1].imId == "0"
            if (mImId == roomInfo.seatInfoVOList[0].imId) {
                mMicStatus.value = roomInfo.seatInfoVOList[0].speakStatus == null || roomInfo.seatInfoVOList[0].speakStatus != 0
            }
            if (mImId == roomInfo.seatInfoVOList[1].imId) {
                mMicStatus.value = roomInfo.seatInfoVOList[1].speakStatus == null || roomInfo.seatInfoVOList[1].speakStatus != 0
            }
            val seatInfoVOList = roomInfo.seatInfoVOList.subList(2, 10)
            var mySeatInfo: SeatInfo? = null
            seatInfoVOList.forEach {
                if (it.imId == mImId) {
                    mySeatInfo = it
                }
                it.currentTime = roomInfo.systemTime
                // Server clock minus local clock, so a later local time plus this offset gives
                // server time; e.g. server 1,000,500 and local 1,000,000 give 500.
                it.offerTimeDifference = roomInfo.systemTime - System.currentTimeMillis()

            }
            // 我的座位信息
            mMySeatInfo.value = mySeatInfo

            val hasEmptyWorkerSeat = seatInfoVOList.firstOrNull { "0" == it.imId }
            isHaveEmptyWorkerMic.value = "0" == hasEmptyWorkerSeat?.imId
            mWorkerSeats.value = seatInfoVOList

            val mSeatInfo = roomInfo.seatInfoVOList.firstOrNull { mImId == it.imId }
            mSeatInfo?.let {
                // A seatStatus of 10 means the occupant is away, so they count as not seated (-1),
                // the same as when no seat matches our imId.
                if (it.seatStatus == null || it.seatStatus != 10) {
                    mMySeatIndex.value = it.seat
                } else {
                    mMySeatIndex.value = -1
                }
                // 如果自己在麦位上, 但是Online状态掉了  . 就调用接口重置一下在线状态
                if (it.onLineStatus != "Online") {
                    // The online status is reset only while at least one activity is open, so a
                    // background refresh does not send the request.
                    if (ActivityListManager.getCount() > 0) {
                        updateOnlineStatus()
                    }
                }
            } ?: kotlin.run {
                mMySeatIndex.value = -1
            }

            mPrivateChatStatus.value = roomInfo.seatInfoVOList[0].privateChat != null && roomInfo.seatInfoVOList[0].privateChat == 1

            val speakList = arrayListOf<SeatInfo>()
            seatInfoVOList.forEach {
                // A null speakStatus counts as speaking; only 0 means muted. Empty seats (imId
                // "0") and seats with no imId are left out.
                if ((it.speakStatus == null || it.speakStatus != 0) && it.imId != "0" && null != it.imId) {
                    speakList.add(it)
                }
            }
            // A current speaker is published only when exactly one worker is unmuted; with none or
            // several it is cleared to null.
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
        // Cancels the previous request so only the latest status update is in flight.
        mUpdateOnlineJpb?.cancel()
        mUpdateOnlineJpb = launch({
            // 1 is sent for workers and 2 for every other role.
            LiveRepository.updateOnlineStatus(if (RoleEnum.WORKER.role == mUserRole) 1 else 2)
        }, {

        }, {

        })
    }

    /**
     * 雇主和工人下麦
     */
    fun lowerWheat(context: Context, isOutRoom: Boolean = false, liveId: String? = null, inform: Int? = null) {
        val mCurrentSeat = mMySeatIndex.value
        if (mCurrentSeat == 1) {
            employerDownWheat(context, isOutRoom, liveId, inform)
        } else if ((mCurrentSeat ?: -1) in 2..9) {
            workerDownWheat(context, isOutRoom, liveId)
        }
    }


}
