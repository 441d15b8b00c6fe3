package com.zaldero.app.live.ui.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.popup.LiveMyLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveMyOrderEmployerWindow
import com.zaldero.app.live.utils.showEmployerSendOrder
import com.zaldero.app.live.utils.showLiveLineUpWorker
import com.zaldero.app.live.utils.showLiveRoomControl
import com.zaldero.app.live.utils.showLiveRoomForbiddenWordsAndKickOut
import com.zaldero.app.live.utils.showLiveRoomUserManger
import com.zaldero.app.live.weight.LiveLineUpView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.Duration
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    internal var mSendOrderWindow: DialogFragment? = null

    // 直播设置
    private var mLiveForbiddenWordsAndKickOutWindow: BasePopupWindow? = null

    // 主播或代理人管理
    private var mControlWindow: BasePopupWindow? = null

    // 点击上麦用户的个人中心
    internal var mLiveUserCardWindow: BasePopupWindow? = null
    private var mLiveRoomUserManager: BasePopupWindow? = null

    internal var mLiveLineUpWorkerWindow: BasePopupWindow? =
        null


    // 我的排队
    internal var mMyLineUpWindow: BasePopupWindow? = null
    internal var mMyOrderWindow: BasePopupWindow? = null

    // 弹幕
    private var mDanMaKusContext: DanmakuContext? = null

    private fun employerSendOrder() {
        val liveData = mViewModel.mRoomSetInfo.value
        // Orders can only be sent while liveStatus is 1; missing room info also returns here.
        if (liveData?.liveStatus != 1) {
            return
        }
        // Only a dialog that is currently visible blocks reopening; a stored reference to a
        // dismissed or hidden dialog lets a new one be created and replace it.
        val showing = mSendOrderWindow != null && mSendOrderWindow?.isVisible == true
        if (showing) {
            return
        }
        UmengPushMobUtil.submitMob("editLiveorder", "start")
        mSendOrderWindow = showEmployerSendOrder(
            roomId = mViewModel.mRoomId
        ) { order: SimpleOrder ->
            bondHintPopupWindow(mContext) {
                employerSendOrderConfirm(
                    window = this@LiveFragment,
                    simpleOrderBean = order
                )
            }
        }
    }

    /**
     * 添加文字弹幕
     *
     * @param content 弹幕内容
     */
    internal fun addBulletChat(content: String) {

        // With no danmaku context the factory call yields null and the message is dropped
        // silently.
        val danmaku = mDanMaKusContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        danmaku?.run {
            // This return leaves addBulletChat itself, not just run, so nothing is added once the
            // fragment has no view or the layout lacks the danmaku view.
            if (view?.findViewById<View>(R.id.live_bullet_chat) == null) {
                return
            }
            priority = 1
            isLive = true
            duration = Duration(3000L)
            text = content
            textSize = 12.toSp().toFloat()
            padding = 8.toDp()
            textColor = mContext.color(R.color.color_ffcf00)
            // Stamping the view's current playback time makes the item appear now instead of at
            // time zero.
            setTime(view!!.findViewById<DanmakuView>(R.id.live_bullet_chat)!!.currentTime)
        }

        if (danmaku != null) {
            view?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.addDanmaku(
                danmaku
            )
        }
    }


    private fun handleMyQueueOrOrders(
        workerLines: List<WorkerLineOrderBean>?,
        employerOrders: List<EmployerOrderBean>?
    ) {
        (mMyLineUpWindow as? LiveMyLineUpWorkerWindow)?.upData(workerLines ?: arrayListOf())
        (mMyOrderWindow as? LiveMyOrderEmployerWindow)?.upData(employerOrders ?: arrayListOf())
        // A null list counts as empty; the queue bar is hidden only when both lists are empty.
        if ((workerLines?.size ?: 0) == 0 &&
            (employerOrders?.size ?: 0) == 0
        ) {
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).visibility = View.GONE

        } else {
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).visibility = View.VISIBLE
            // The raw lists are passed here, so either may still be null.
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).setLinesOrOrderNum(
                workerLines, employerOrders
            )
        }
    }

    /**
     *
     * 显示S可选工人
     */
    private fun showEmployerOrderWorkers(
        workers: List<LiveWorker>?,
        isCurrentOrder: Boolean,
        isMyOrder: Boolean = false,
        isBuy: Boolean? = null,
    ) {
        mLiveLineUpWorkerWindow = showLiveLineUpWorker(
            mContext, workers, isCurrentOrder, isMyOrder, isBuy,
            mViewModel.mMangerRole.value ?: 0
        ) { type, data ->
            when (type) {
                OperateType.CHOOSE_HE -> {
                    mContext.showHintPopupWindow(
                        content = "是否选择 ${data?.nickname}",
                        leftBtnTxt = "取消",
                        rightBtnTxt = "确认",
                        clickListener = this.chooseWorkerCallback(data)
                    )
                }
                OperateType.WATCH_PRICE -> {
                    ARouter.getInstance()
                        .build("/live/LivePayActivity")
                        .withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo)
                        .withInt("payType", 2)
                        .navigation(mActivity, 1)
                }
                OperateType.REFUSE -> {
                    // -1 marks a refusal that came from the queue window rather than from a seat.
                    refuseWorker(-1, data?.workerId, data?.employerOrderNo ?: "")
                }
                OperateType.INVITE_UPPER_WHEAT -> {
                    // The invited user is built from mImId, not from the chosen worker; only the
                    // order number comes from data.
                    val user = SeatInfo(userId = mViewModel.mImId)
                    this@LiveFragment.showWheatManagerHint(
                        OperateType.INVITE_UPPER_WHEAT,
                        user,
                        orderNo = data?.orderNo
                    )
                }
                OperateType.WORKER_OFFER -> {
                    this@LiveFragment.showWorkerOffer(true, orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "")
                }
                else -> {
                }
            }
        }

    }


    /**
     * 拒绝一个候选区的工人
     *
     * @param userId 工人id
     */
    internal fun refuseWorker(seatIndex: Int, userId: String?, orderNo: String) {
        mContext.showHintPopupWindow(title = "拒绝工人", content = "是否拒绝该工人接单？",
            leftBtnTxt = "拒绝", rightBtnTxt = "取消") {
            // The callback index follows button position: 0 is the left "拒绝" button, so only that
            // choice refuses the worker and "取消" does nothing.
            if (it == 0) {
                // The current employer and the host refuse through separate view-model calls with
                // the same arguments.
                if (mViewModel.isCurrentEmployer) {
                    mViewModel.employerRefuseWorker(
                        mContext,
                        mLiveUserCardWindow,
                        mLiveLineUpWorkerWindow,
                        seatIndex,
                        userId,
                        orderNo
                    )
                } else {
                    mViewModel.hostRefuseWorker(
                        mContext,
                        mLiveUserCardWindow,
                        mLiveLineUpWorkerWindow,
                        seatIndex,
                        userId,
                        orderNo
                    )
                }
            }
        }
    }


    /**
     * 点击麦位上的用户
     *
     */
    private fun showUserCard(seatInfo: SeatInfo) {
        // Seat 0 with user id "0" is the empty host seat; only manager roles 1 and 2 get the
        // prompt, other roles fall through to the checks below.
        if (seatInfo.seat == 0 && seatInfo.userId == "0") {
            if (mViewModel.mMangerRole.value == 1
                || mViewModel.mMangerRole.value == 2
            ) {
                //主播或代理上麦
                mContext.showHintPopupWindow(content = "是否需要执行主持人上麦的操作?",
                    leftBtnTxt = "取消",
                    rightBtnTxt = "确认") { type ->
                    if (type == 1) {
                        mViewModel.hostUpWheat(mContext)
                    }
                }
                return
            }
        }

        if (seatInfo.seat == 1) {
            //尝试上麦或用户预选
            if (seatInfo.seatStatus == 10 || seatInfo.userId == "0") {
                // A non-employer tapping seat 1 falls through instead of going up.
                if (mViewModel.isCurrentEmployer) {
                    //点击S头像尝试上麦
                    mViewModel.employerActiveUpWheat(mContext)
                    return
                }
            }
        }

        //如果是用户预选或者尝试上麦
        if (seatInfo.seatStatus == 10) {
            return
        }

        // "0" and null both mean nobody is seated, so no info request is made.
        if (seatInfo.userId != "0" && seatInfo.userId != null) {
            mViewModel.getLiveUserInfo(mContext, seatInfo)
        }

    }

    /**
     * 查看他的个人主页
     */
    private fun goPersonHomePage(seatInfo: SeatInfo) {
        // Seat -1 takes the role from userRole; seat 0 yields null and returns, so the host has no
        // homepage; any other seat is treated as a worker.
        val role = when (seatInfo.seat) {
            -1 -> {
                if (seatInfo.userRole == RoleEnum.WORKER.role) RoleEnum.WORKER.role
                else RoleEnum.EMPLOYER.role
            }
            0 -> null   //主播
            1 -> RoleEnum.EMPLOYER.role   //S
            else -> RoleEnum.WORKER.role   //工人
        } ?: return

        ARouter.getInstance()
            .build("/base/homepage")
            .withString("userId", seatInfo.userId)
            .withString("role", role)
            .navigation()

    }

    /**
     * 点击用户列表操作他人
     *
     */
    private fun showUserManager(
        data: SeatInfo, role: Int? = null, age: Int? = null,
        sex: Int? = null
    ) {
        mLiveRoomUserManager = showLiveRoomUserManger(
            mContext,
            data, role, mViewModel.mMangerRole.value ?: 0
        ) {
            showWheatManagerHint(it, data, role, age, sex)
        }
    }

    /**
     * 直播间设置里面禁言和踢出
     *
     */
    private fun showForbiddenWordsAndKickOut(type: OperateType, data: SeatInfo) {
        mLiveForbiddenWordsAndKickOutWindow = showLiveRoomForbiddenWordsAndKickOut(
            mContext, type
        ) {
            showWheatManagerHint(it, data)
        }
    }

    /**
     * 显示主播或代理人控制栏
     *
     */
    private fun showControl() {

        // Missing values fall back to liveType 10, role 0, seat -1 and status 2; the queue size is
        // passed through and may be null.
        mControlWindow = showLiveRoomControl(
            mContext,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mMangerRole.value ?: 0,
            mViewModel.mMySeatIndex.value ?: -1,
            mViewModel.mLiveStatus.value ?: 2, mViewModel.mQueueOrders.value?.size,
            mViewModel.mEmployerSeat.value?.userId,
            mViewModel.mProgressInfoBean.value?.process,
            (mViewModel.mLiveRoomInfoBean.value?.videoEnabled ?: 0) == 0,
            (mViewModel.mLiveRoomInfoBean.value?.grabWheatEnabled ?: 0) == 0,
        ) {
            showManagerHint(it)
        }

    }
}
