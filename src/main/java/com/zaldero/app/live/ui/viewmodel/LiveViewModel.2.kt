package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.repository.LiveRepository

class LiveViewModel : BaseViewModel() {

    /**
     * Both ids must be assigned before any request method runs; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRoomId: String
    lateinit var mImId: String
    var mUserRole: String = ""
    var mMangerRole = SingleLiveEvent<Int>()

    var isHaveEmptyWorkerMic = SingleLiveEvent<Boolean>()
    var isHaveEmptyEmployerMic = SingleLiveEvent<Boolean>()
    var isAllowGrabWheat = SingleLiveEvent<Boolean>()
    var isEmployerAway = SingleLiveEvent<Boolean>()
    var isHintEmployerSendOrderHint = SingleLiveEvent<Boolean>()
    var isShowEmployerUrge = SingleLiveEvent<Boolean>()
    var isShowWorkerUrge = SingleLiveEvent<Boolean>()
    var mEmployerUpWheatStatus = SingleLiveEvent<Boolean>()
    var mEmployerCancelOrderStatus = SingleLiveEvent<Boolean>()
    var mGradStatus = SingleLiveEvent<Boolean>()
    var mMySeatInfo = SingleLiveEvent<SeatInfo>()
    var mLiveRedPackageId = SingleLiveEvent<LiveRedPackageId>()
    var mHongBaoInfoList = SingleLiveEvent<List<LiveHongBaoInfo>>()
    var mLiveRobInfoBean = SingleLiveEvent<LiveRobInfoBean>()

    /**
     * 获取直播间的设置信息
     */
    fun getLiveSettingInfo(context: Context) {
        launch({
            LiveRepository.getLiveSettingInfo(mRoomId, mImId)
        }, {
            // Errors surface only as a short toast with the exception message.
            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
        }, {
            // 角色为空或为4时按0处理
            mMangerRole.value = if (it?.role == null || it.role == 4) 0 else it.role
            // A null response or hostId leaves an empty host id rather than null.
            mHostId = it?.hostId ?: ""
            mRoomSetInfo.value = it
            mLiveStatus.value = it?.liveStatus
        })
    }

    /**
     * 按角色获取我的排队或我的订单
     */
    fun getMyOrdersOrMyLineUp(context: Context) {
        // Any other role, including the empty default, fetches nothing.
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
        launch({
            LiveRepository.getOrderAndWorkerAndChoose(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentOrder.value = it
            // True only when this user is the order's employer and is also acting in the employer
            // role.
            isCurrentEmployer = it?.employerId == mUserId && mUserRole == RoleEnum.EMPLOYER.role
            mCurrentConfirmWorkers.value = it?.confirmWorkers
            mCurrentLineUpWorkers.value = it?.queueWorkers
        })
    }

    /**
     * Refreshes only the order and the employer flag, leaving the confirmed and queued worker
     * lists as they were.
     */
    fun getCurrentOrder(context: Context) {
        launch({
            LiveRepository.getCurrentOrder(mRoomId, mUserRole)
        }, {
            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
        }, {
            isCurrentEmployer = it?.employerId == mUserId && mUserRole == RoleEnum.EMPLOYER.role
            mCurrentOrder.value = it
        })
    }
}
