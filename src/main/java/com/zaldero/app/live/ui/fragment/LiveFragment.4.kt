package com.zaldero.app.live.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.GuideManager
import com.zaldero.app.base.widget.GuideView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.EmployerOrderWorkers
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.LiveRoomBean
import com.zaldero.app.live.bean.LiveRoomInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.popup.LiveRedPackageInfoWindow
import com.zaldero.app.live.service.LiveMinWindowService
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.showLiveGrad
import com.zaldero.app.live.utils.showLiveRoomUserCard
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveLineUpView
import com.zaldero.app.live.weight.LiveTitleBar
import com.zaldero.app.live.weight.LiveTopMicView
import com.zaldero.app.live.weight.LiveVoiceBottomView
import com.zaldero.app.live.weight.LiveWorkerMicView
import io.reactivex.disposables.Disposable
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {


    private var mLiveGradWindow: BasePopupWindow? = null

    internal var mMyOrderWindow: BasePopupWindow? = null

    private var mLiveLineUpEmployerWindow: BasePopupWindow? = null

    internal var mLiveUserCardWindow: BasePopupWindow? = null

    private var mRedPackageWindow: BasePopupWindow? = null

    internal var mDisposable: Disposable? = null


    /**
     * 观察者
     */

    private fun onUserInfoSeat(it: UserinfoSeatBean?) {
        it?.let {
            // Falls back to role 0 and live type 10 when the values have not loaded.
            val mangerRole = mViewModel.mMangerRole.value ?: 0
            val name = mViewModel.mRoomSetInfo.value?.liveType ?: 10
            mLiveUserCardWindow = showLiveRoomUserCard(
                mContext,
                it,
                mangerRole,
                name,
                mViewModel.isCurrentEmployer(),
                userCardCallback(it, this)
            )
        }
    }

    private fun onAdminList(it: List<LiveAdminBean>?) {
        it?.let {
            showAdminListWindow(it)
        }
    }

    private fun onTransferOrder(it: LiveRoomBean?) {
        it?.let {
            showTransferOrder(
                it.orderNo ?: "",
                it.startTime,
                it.liveRoomList
            )
        }
    }

    private fun onEmployerOrderWorkers(it: EmployerOrderWorkers?) {
        it?.let {
            mMyOrderWindow?.dismiss()
            view?.findViewById<LiveLineUpView>(R.id.view_line_up)?.showOfferHint(false, it.orderNo)
            // Null workers become an empty list, so the window still opens.
            val workers = it.workers ?: ArrayList()
            showEmployerOrderWorkers(
                workers,
                it.orderNo == mViewModel.mCurrentOrder.value?.orderNo, true
            )
        }
    }

    private fun onMicStatus(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice).setMicStatus(it)
        }
    }

    private fun onCollectStatus(it: Unit) {
        requireView().findViewById<LiveTitleBar>(R.id.live_bar)
            .upCollectStatus(mViewModel.mRoomSetInfo.value?.collect == 1)
    }

    private fun onEmployerMic(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setEmployerMicStatus(it)
        }
    }

    private fun onEmployerAway(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setEmployerAwayStatus(it)
        }
    }

    private fun onWorkerMic(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setWorkerMicStatus(it)
        }
    }


    /**
     * Only true acts. The pending disposable is cancelled before the hint is hidden, and nothing
     * happens on false or null.
     */
    private fun onSendOrderHint(it: Boolean?) {
        if (it == true) {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_send_order_hint).visibility = View.GONE
        }
    }

    private fun onDismissPopup(it: Boolean?) {
        if (it == true) {
            dismissPopupWindow()
        }
    }

    private fun onLineUpDismiss(it: Boolean?) {
        if (it == true) {
            mLiveLineUpEmployerWindow?.dismiss()
        }
    }

    /**
     * False means the grab failed, and the toast shows the round wait time. Null does nothing. Any
     * other value reopens the grab window.
     */
    private fun onGrabWheat(it: Boolean?) {
        if (it == false) {
            val time = mViewModel.mRoomSetInfo.value?.grabWheatRoundTime
            showCustomToast(this, "抢麦失败，请${time}秒后再试")
        } else if (it != null) {
            // The old grab window is closed first so that only one is ever open. Otherwise the
            // reference below would be overwritten and the old window could no longer be
            // dismissed.
            mLiveGradWindow?.let { window ->
                if (window.isShowing) {
                    window.dismiss()
                }
            }
            // The speak time defaults to 15 when the room settings have not loaded.
            val grabWheatSpeakTime = mViewModel.mRoomSetInfo.value?.grabWheatSpeakTime ?: 15L
            mLiveGradWindow =
                showLiveGrad(mContext, it, grabWheatSpeakTime, grabWheatCallback(this))
        }
    }

    private fun onGrabWheatInfo(info: LiveRoomInfo?) {
        info?.let {
            if (it.grabWheatEnabled == 0) { //抢麦未开启
                mLiveGradWindow?.dismiss()
            }
            // Only another user's win starts the grab animation. When the current user holds the
            // mic (status 3), the animation and the window are left as they are.
            if (it.grabWheatStatus == 3 && it.grabbedWheatUserId != ChatManager.getLoginUser()) {//其他人抢到了麦
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setGrabStatus(true);
            }
            // Any status other than 3 ends the grab, so the animation is reset and the grab window
            // is closed.
            if (it.grabWheatStatus != 3) {
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setGrabStatus(false);
                mLiveGradWindow?.dismiss();
            }
        }
    }

    private fun onRedPackageId(id: LiveRedPackageId?) {
        id?.let {
            ARouter.getInstance().build("/live/LivePayActivity")
                .withString("redPackageId", it.hongbaoId)
                .withInt("payType", 3)
                .navigation()
        }
    }

    private fun onRedPackageSwing(it: List<*>?) {
        if (it.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_red_package_swing).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_red_package_swing).visibility = View.VISIBLE
            // A single red package shows the marker with no number. Two or more show the count, so
            // 3 packages show "3". Null or an empty list hides the marker.
            if (it.size == 1) {
                requireView().findViewById<TextView>(R.id.tv_red_package_swing).text = ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_red_package_swing).text = "${it.size}"
            }
        }
    }

    /**
     * Nothing happens unless the open red package window is a LiveRedPackageInfoWindow. A null
     * bean counts as a failed rob.
     */
    private fun onRobInfo(bean: LiveRobInfoBean?) {
        (mRedPackageWindow as? LiveRedPackageInfoWindow)?.apply {
            if (bean == null) {
                robFail()
            } else {
                robSuccess(bean)
            }
        }
    }

    override fun init() {
        startRedPackageSwing()
        // Closes the floating mini window service when the full room view opens.
        mActivity.stopService(Intent(mActivity, LiveMinWindowService::class.java))
        // The room id must be set before the settings request and the animator below, which read
        // it. A missing argument gives an empty id.
        mViewModel.mRoomId = arguments?.getString("liveRoomId") ?: ""

        mViewModel.getLiveSettingInfo(mContext)
        requireView().findViewById<LiveTopMicView>(R.id.live_mic_top).cancelPrivateChat();

        if (arguments?.getBoolean("isShowOffer", false) == true) {
            showWorkerOffer(true, orderNo = arguments?.getString("ORDER_NO") ?: "")
        }
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice)
            .setVoiceStatus(LiveTRTCManager.getHandsFree())
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice)
            .setBgmStatus(LiveTRTCManager.getBgmStatus())
        requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setRoomId(mViewModel.mRoomId)
        initBulletChat();
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            requireView().findViewById<GuideView>(R.id.ll_guide).show(GuideManager.Type.EMPLOYER_LIVE)
            (requireView().findViewById<LiveWorkerMicView>(R.id.live_worker_mic).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            (requireView().findViewById<ConstraintLayout>(R.id.lay_mic_employer).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.live_worker_mic
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }
            (requireView().findViewById<ConstraintLayout>(R.id.lay_center_btn).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.lay_mic_employer
            }
        } else {
            requireView().findViewById<GuideView>(R.id.ll_guide).show(GuideManager.Type.WORKER_LIVE)
        }
    }
}
