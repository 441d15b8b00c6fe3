package com.zaldero.app.live.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.widget.LiveFunctionTabView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveBtnType
import com.zaldero.app.live.popup.LiveCloseWindow
import com.zaldero.app.live.utils.showLiveRoomClose
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveTitleBar
import com.zaldero.app.live.weight.LiveVoiceBottomView

/**
 * 直播间界面
 */
class LiveFragment : BaseFragment(), View.OnClickListener {
    /**
     * Tied to the main looper, so delayed actions always run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())


    /**
     * 角色权限设置
     */
    fun initRolePower(seatIndex: Int) {
        // Runs before the branch, so the grab tab reflects the current seat and status whichever
        // case follows.
        setGrabWheat()
        // -1 means no seat, matching the check in setGrabWheat. Seat 0 gets the mic-open state and
        // seat-opening control. Every other seat gets the voice bar with the mic enabled.
        when (seatIndex) {
            -1 -> {
                // Every !! here throws if the fragment has no view or the id is absent from the
                // layout.
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(true)
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        roleType = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        orderType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerNoEmptyMic = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerNoEmptyMic = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        status = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    status = mViewModel.mLiveStatus.value ?: 2,
                    openSeatIng = false, openMic = false))
            }

            0 -> {
                view?.findViewById<XEGFunctionTabView>(R.id.view_urge)!!.visibility = View.GONE
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(false)
                // The mic counts as open only when the live status is exactly 1. A null status
                // gives false.
                val isOpen = mViewModel.mLiveStatus.value == 1
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        roleType = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        isMicOpen = isOpen,
                        seatIndex = seatIndex,
                        orderType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerNoEmptyMic = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerNoEmptyMic = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        status = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    status = mViewModel.mLiveStatus.value ?: 2,
                    openSeatIng = true, openMic = true))
            }

            else -> {
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(true)
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        roleType = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        isVoice = true, seatIndex = seatIndex,
                        orderType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerNoEmptyMic = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerNoEmptyMic = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        status = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    status = mViewModel.mLiveStatus.value ?: 2,
                    openSeatIng = false, openMic = true))
            }
        }
    }

    /**
     * 设置抢麦
     */
    private fun setGrabWheat() {
        // The grab tab shows only when the user holds no seat (-1) and the live status is 1.
        // Otherwise it is hidden.
        if (mViewModel.mMySeatIndex.value == -1 && mViewModel.mLiveStatus.value == 1) {
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.visibility = View.VISIBLE
            val tag = when (mViewModel.mLiveRoomInfoBean.value?.grabWheatStatus) {
                1 -> {
                    // Remaining grab time is grabWheatTime minus currentTime, e.g. 75000 - 60000 =
                    // 15000. A missing value counts as 0, so cd can be zero or negative.
                    val cd = (mViewModel.mLiveRoomInfoBean.value?.grabWheatTime
                            ?: 0L) - (mViewModel.mLiveRoomInfoBean.value?.currentTime ?: 0L)
                    // The round time is multiplied by 1000, e.g. 30 becomes 30000, so the progress
                    // total is in milliseconds.
                    view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.setProgress(
                        (mViewModel.mRoomSetInfo.value?.grabWheatRoundTime ?: 0L) * 1000, cd)
                    LiveBtnType.ROBBING_WHEAT_IS_NOT_ALLOWED_WITH_CD
                }

                2 -> LiveBtnType.ALLOW_TO_ROB_WHEAT
                3 -> LiveBtnType.ROBBING_WHEAT_IS_NOT_ALLOWED_WITH_SPEAKING
                else -> LiveBtnType.ROB_WHEAT_NOT_OPEN
            }
            // The resulting LiveBtnType is stored as the view tag.
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.tag = tag
        } else {
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.visibility = View.GONE
        }
    }


    /**
     * 展示关闭弹窗
     */
    fun showCloseWindow() {
        mContext.showLiveRoomClose(
            mViewModel.isCurrentEmployer(),
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mLiveStatus.value
                ?: 2) { closeType ->
            mHandler.postDelayed({
                when (closeType) {
                    LiveCloseWindow.CloseType.SHARE -> showShareDialog()
                    // REPLACE and CLOSE both go to showCloseHint; only REPLACE passes integer = 1.
                    LiveCloseWindow.CloseType.REPLACE -> showCloseHint(integer = 1)
                    LiveCloseWindow.CloseType.MIN -> handleMin()
                    LiveCloseWindow.CloseType.CLOSE -> showCloseHint()
                    else -> {}
                }
            }, 300)
        }
    }

    /**
     * 最小化房间，在麦时不允许
     */
    private fun handleMin() {
        // Seat 0 blocks minimizing for every role. Below, workers are also blocked on seats 2..9
        // and employers on seat 1. Any other role matches neither branch, so nothing happens.
        if (mViewModel.mMySeatIndex.value == 0) {
            showLiveToast("您当前在麦，不允许最小化房间")
            return
        }
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            if (mViewModel.mMySeatIndex.value in 2..9) {
                showLiveToast("您当前在麦，不允许最小化房间")
                return
            }
            openLiveMin()
        } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
            if (mViewModel.mMySeatIndex.value == 1) {
                showLiveToast("您当前在麦，不允许最小化房间")
                return
            }
            openLiveMin()
        }
    }

}
