package com.zaldero.app.live.ui.fragment

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.widget.LiveFunctionTabView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.popup.LiveMoreOperateWindow
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveCenterBtnView
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveLineUpView
import com.zaldero.app.live.weight.LiveSideBtnView
import com.zaldero.app.live.weight.LiveTitleBar
import com.zaldero.app.live.weight.LiveTopMicView
import com.zaldero.app.live.weight.LiveVideoView
import com.zaldero.app.live.weight.LiveVoiceBottomView
import com.zaldero.app.live.weight.LiveWorkerMicView
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {
    private var mLiveMoreOperateWindow: BasePopupWindow? = null
    /**
     * Handler() binds to the looper of the thread that creates the fragment.
     */
    private val mHandler: Handler = Handler()

    override fun initListener() {
        // Every observer is tied to the fragment's lifecycle, so it stops receiving values once
        // the fragment is destroyed.
        mViewModel.mRoomSetInfo.observe(this) {
            if (null != it) {
                // A null isBlack counts as not black.
                mViewModel.isBlackForLiveRoom = it.isBlack == true
                setRoomSetInfo(it)
                (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateLiveType(it.liveType)
                // One-shot fast load: the flag is cleared before the requests, so later room-set
                // emissions never repeat them. A room flagged black skips the load and leaves the
                // flag set.
                if (mViewModel.isFastLoad && !mViewModel.isBlackForLiveRoom) {
                    mViewModel.isFastLoad = false
                    mViewModel.getLiveInfo(mContext)
                    mViewModel.getOrderAndWorkerAndChoose(mContext)
                    // afterFastLoad runs 500 ms after the requests are started, on mHandler's
                    // looper.
                    mHandler.postDelayed({ afterFastLoad() }, 500)
                    // The role hint is shown only as part of the fast load, not on later room-set
                    // updates.
                    isShowRoleHint(it)
                }
            }
        }
        mViewModel.mLiveStatus.observe(this) { onLiveStatusChanged(it) }
        mViewModel.mMySeatIndex.observe(this) { onMySeatIndexChanged(it) }
        mViewModel.mMySeatInfo.observe(this) { onMySeatInfoChanged(it) }
        mViewModel.mCurrentOrder.observe(this) { onCurrentOrderChanged(it) }
        mViewModel.mMangerRole.observe(this) { onMangerRoleChanged(it) }
        mViewModel.mProgressInfoBean.observe(this) { onProgressInfoChanged(it) }
        mViewModel.mHostSeat.observe(this) { onHostSeatChanged(it) }
        mViewModel.mEmployerSeat.observe(this) { onEmployerSeatChanged(it) }
        mViewModel.mPrivateChatStatus.observe(this) { onPrivateChatStatusChanged(it) }
        mViewModel.mWorkerSeats.observe(this) { onWorkerSeatsChanged(it) }
        mViewModel.mQueueOrders.observe(this) { onQueueOrdersChanged(it) }
        mViewModel.isShowWaitEmployer.observe(this) { onShowWaitEmployerChanged(it) }
        mViewModel.mCurrentLineUpWorkers.observe(this) { onCurrentLineUpWorkersChanged(it) }
        mViewModel.mCurrentConfirmWorkers.observe(this) { onCurrentConfirmWorkersChanged(it) }
        mViewModel.mOrderFormWorkers.observe(this) { onOrderFormWorkersChanged(it) }
        mViewModel.mWorkerLines.observe(this) { onWorkerLinesChanged(it) }
        mViewModel.mMyOrders.observe(this) { onMyOrdersChanged(it) }
        mViewModel.isShowWorkerUrge.observe(this) { onShowWorkerUrgeChanged(it) }
        mViewModel.isShowEmployerUrge.observe(this) { onShowEmployerUrgeChanged(it) }
        mViewModel.mUserCardInfo.observe(this) { onUserCardInfoChanged(it) }
        mViewModel.mAdminList.observe(this) { onAdminListChanged(it) }
        mViewModel.mLiveRoomList.observe(this) { onLiveRoomListChanged(it) }
        mViewModel.mEmployerWorkers.observe(this) { onEmployerWorkersChanged(it) }
        mViewModel.mMicStatus.observe(this) { onMicStatusChanged(it) }
        mViewModel.mCurrentSpeakSeat.observe(this) { onCurrentSpeakSeatChanged(it) }
        mViewModel.mCollectCallBack.observe(this) { onCollectCallBack(it) }
        mViewModel.isHaveEmptyEmployerMic.observe(this) { onEmptyEmployerMicChanged(it) }
        mViewModel.isEmployerAway.observe(this) { onEmployerAwayChanged(it) }
        mViewModel.isHaveEmptyWorkerMic.observe(this) { onEmptyWorkerMicChanged(it) }
        mViewModel.isHintEmployerSendOrderHint.observe(this) { onEmployerSendOrderHintChanged(it) }
        mViewModel.mEmployerUpWheatStatus.observe(this) { onEmployerUpWheatStatusChanged(it) }
        mViewModel.mEmployerCancelOrderStatus.observe(this) { onEmployerCancelOrderStatusChanged(it) }
        mViewModel.mGradStatus.observe(this) { onGradStatusChanged(it) }
        mViewModel.mLiveRoomInfoBean.observe(this) { onLiveRoomInfoChanged(it) }
        mViewModel.mLiveRedPackageId.observe(this) { onLiveRedPackageIdChanged(it) }
        mViewModel.mHongBaoInfoList.observe(this) { onHongBaoInfoListChanged(it) }
        mViewModel.mLiveRobInfoBean.observe(this) { onLiveRobInfoChanged(it) }

        // requireView() throws if the view is not yet created, so initListener must run after the
        // view exists.
        requireView().findViewById<LiveTopMicView>(R.id.live_mic_top)
            .addOperateListener(object : LiveTopMicView.OperateListener {
                override fun onItemClickListener(seatInfo: SeatInfo) {
                    showUserCard(seatInfo)
                }

                override fun onPrivateChat() {
                    mViewModel.privacyChat(mContext, 1)
                }

                override fun onCancelPrivateChat() {
                    mContext.showHintPopupWindow(
                        content = "是否取消私聊？",
                        leftText = "取消",
                        rightText = "确认"
                    ) { mViewModel.privacyChat(mContext, 0) }
                }
            })
        requireView().findViewById<LiveWorkerMicView>(R.id.live_worker_mic)
            .setWorkerMicClickListener { seatInfo, _ -> showUserCard(seatInfo) }
        requireView().findViewById<LiveChatView>(R.id.lay_live_chat).setOnlineMemberCountListener {
            // view? rather than requireView(), so a count that arrives without a view is dropped
            // instead of throwing.
            view?.findViewById<LiveTitleBar>(R.id.live_bar)?.upOnLineNum(it)
        }
        requireView().findViewById<LiveChatView>(R.id.lay_live_chat)
            .setOnNameClickListener { userId, name, role, imId, _, _, _ ->
                val info = mViewModel.mSeatsInfo.value?.firstOrNull { it.imId == imId }
                // Seat falls back to the employer seat for the current employer, otherwise -1
                val seat = info?.seat
                    ?: if (userId == mViewModel.mUserId && mViewModel.isCurrentEmployer()) 1 else -1
                // The card is built from the chat entry's own name, userId and role, not from the
                // seat record.
                showUserCard(
                    SeatInfo(
                        name,
                        imId,
                        seat = seat,
                        speakStatus = info?.speakStatus,
                        userId = userId,
                        role = role
                    )
                )
            }
        // The video-layout bar and the voice bar feed the same handler, so both layouts trigger
        // the same actions.
        requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setListener { handleBottomBar(it) }
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice).setListener { handleBottomBar(it) }
        requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).setOrderClickListener {
            var path = ""
            // An empty order number opens nothing.
            if (it == "") {
                return@setOrderClickListener
            }
            val index = mViewModel.mMySeatIndex.value
            // Seat 0 always opens the employer order detail, whatever the role. With no seat or
            // any other seat, the path follows the user role.
            if (index == null || index != 0) {
                if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                    path = "/worker/orderDetail"
                } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    path = "/employer/orderDetail"
                }
            } else {
                path = "/employer/orderDetail"
            }
            // Request code 3 identifies this launch when the result comes back to mActivity.
            ARouter.getInstance().build(path)
                .withString("ORDER_NO", it)
                .withBoolean("isLive", true)
                .withInt("orderSource", 3)
                .withString("fromLiveId", mViewModel.mRoomId)
                .navigation(mActivity, 3)
        }
        // Title operations other than close, collect and host chat group are ignored.
        requireView().findViewById<LiveTitleBar>(R.id.live_bar).addItemClickListener {
            when (it) {
                LiveTitleBar.TitleOperation.CLOSE -> showCloseWindow()
                LiveTitleBar.TitleOperation.COLLECT -> mViewModel.collectLiveRoom(mContext)
                LiveTitleBar.TitleOperation.HOST_CHAT_GROUP -> {
                    ARouter.getInstance().build("/live/LiveHostChatGroupActivity")
                        .withString("liveRoomId", mViewModel.mRoomId)
                        .navigation()
                }
                else -> {
                }
            }
        }
        requireView().findViewById<LiveVideoView>(R.id.lay_video_view).onSeatVideoStatusListener { status ->
            if (status == 0) {
                // Seat 1 and seats 2..9 get different warnings; any other seat, or none, gets an
                // empty message.
                val index = mViewModel.mMySeatIndex.value
                val content = if (index == 1) {
                    "关闭视频，将不利于选择工人"
                } else if (index != null && index in 2..9) {
                    "关闭视频，将不利于雇主选择"
                } else {
                    ""
                }
                mContext.showHintPopupWindow(
                    "是否关闭视频",
                    content,
                    leftText = "关闭",
                    rightText = "不关闭"
                ) { mViewModel.updateWheatVideoStatus(mContext, status) }
            } else {
                mViewModel.updateWheatVideoStatus(mContext, status)
            }
        }
        // This view also has the order click listener above, so it routes through onClick as well.
        requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_refresh).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_send_order_hint).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_wait_employer).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_line_up_worker).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_selected_worker).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_more_operate).setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.view_urge).setOnClickListener(this)
        requireView().findViewById<LiveLineUpView>(R.id.view_line_up).setOnClickListener(this)
        requireView().findViewById<LiveFunctionTabView>(R.id.view_interrupt).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_red_package_swing).setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.view_red_envelopes).setOnClickListener(this)
        // Live messages are received through mMessageListener from here on.
        LiveMessageManager.setOnLiveMessageListener(mMessageListener)
    }
}
