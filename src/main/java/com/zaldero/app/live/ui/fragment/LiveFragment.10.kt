package com.zaldero.app.live.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveBtnType
import com.zaldero.app.live.popup.LiveBottomMoreWindow
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.showBottomMoreAction
import com.zaldero.app.live.utils.showLiveBottomChat
import com.zaldero.app.live.utils.showLiveOrderForm
import com.zaldero.app.live.utils.showLiveRoomWorkerOffer
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveVoiceBottomView
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    //更多弹窗
    private var mBottomMoreActionWindow: BasePopupWindow? = null

    //竞价弹窗
    private var mShowLiveRoomWorkerOffer: BasePopupWindow? = null

    //聊天输入框
    private var mLiveChatWindow:BasePopupWindow? = null

    //订单结算弹窗
    private var mLiveOrderFinishWindow: BasePopupWindow? = null

    /**
     * 显示工单竞价
     * @param isOfferSelf 是否是自主竞顶
     * @param orderNo 订单编号
     */
    fun showWorkerOffer(isOfferSelf: Boolean, type: Int = 1,orderNo:String) {
        // A second tap while the offer popup is open does nothing, so no second popup replaces the
        // stored one.
        if (mShowLiveRoomWorkerOffer?.isShowing == true) {
            return
        }
        // The type is passed on as a flag that is true only for 1, and the raw type goes to
        // workerOffer with the price.
        mShowLiveRoomWorkerOffer = showLiveRoomWorkerOffer(mContext.applicationContext, isOfferSelf, type == 1,
            mViewModel.mMySeatInfo.value) { price ->
            mViewModel.workerOffer(mContext, orderNo, price, isOfferSelf, type)
        }
    }

    /**
     * 显示订单信息
     */
    private fun showOrderFormWorker(orderInfo: FinishOrderWorkerBean, isGrab: Boolean) {
        mLiveOrderFinishWindow =  showLiveOrderForm(mContext,orderInfo,isGrab) {
            mViewModel.finishOrderConfirm(mContext, orderInfo)
        }
        mLiveOrderFinishWindow?.let {
            it.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Closing the order summary also stops the firework animation.
                    view?.findViewById<LiveAnimatorView>(R.id.lay_animator)!!.hideFirework()
                }

            })
        }
    }


    private fun handleBottomBar(view: View) {
        when (view.tag) {
            LiveBtnType.VOICE -> {
                //静音
                if (isFastClick(view, 500)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // The toggle reads the current state first, so the toast reports the new mode: if
                // it was not muted, it is now muted.
                val outVoiceStatus = LiveTRTCManager.getOutVoiceStatus()
                LiveTRTCManager.muteOutVoice(!outVoiceStatus)
                (this.view?.findViewById<View>(R.id.live_voice) as LiveVoiceBottomView).setVoiceStatus(!outVoiceStatus)
                if(!outVoiceStatus){
                    context.showLiveToast("已开启静音模式")
                }else{
                    context.showLiveToast("已开启扩音模式")
                }
            }
            LiveBtnType.MIC -> {
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                val status: Boolean = mViewModel.mMicStatus.value ?: false
                // Maps the current mic state to 1 (on) or 0 (off); xor(1) sends the opposite, e.g.
                // mic on gives 1, sends 0, and mutes locally.
                val micStatus = if (status) 1 else 0
                if (mViewModel.mMySeatIndex.value == 0) {
                    //房主
                    mViewModel.hostSpeakOperate(mContext, micStatus.xor(1))
                    LiveTRTCManager.muteVoice(micStatus == 1)
                } else if (mViewModel.mMySeatIndex.value == 1) {
                    //雇主
                    mViewModel.employerSpeakOperate(mContext, micStatus.xor(1))
                    // The employer's local audio is muted only when liveType is 20; otherwise only
                    // the speak request is sent.
                    if (mViewModel.mRoomSetInfo.value?.liveType == 20) {
                        LiveTRTCManager.muteVoice(micStatus == 1)
                    }
                }
            }
            LiveBtnType.MUSIC -> {
                //背景音乐
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                val status1 =LiveTRTCManager.getBgmStatus()
                if(!status1){
                    LiveTRTCManager.startBGM()
                }else{
                    LiveTRTCManager.stopBGM()
                }
                (this.view?.findViewById<View>(R.id.live_voice) as LiveVoiceBottomView).setBgmStatus(!status1)
            }
            // Urge, invite employer and end order have no fast-click guard.
            LiveBtnType.URGE -> {
              //催单
             (this.view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).showUrge()
            }
            LiveBtnType.MORE -> {
                //更多
                showMoreAction()
            }
            LiveBtnType.CHAT -> {
                //输入框弹窗
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                (this.view?.findViewById<View>(R.id.live_bottom_bar) as LiveBottomView).visibility = View.INVISIBLE
                showChatInput()
            }
            LiveBtnType.LINE_UP -> {
                //查看工单
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // A missing current order sends an empty ORDER_NO; the detail page opens with
                // request code 3 and is marked as coming from this live room.
                ARouter.getInstance().build("/worker/orderDetail")
                    .withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo ?: "")
                    .withBoolean("isLive", true)
                    .withInt("orderSource",3)
                    .withString("fromLiveId", mViewModel.mRoomId)
                    .navigation(mActivity, 3)
            }
            LiveBtnType.OFFER -> {
                //我要竞顶
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // Opens the self-initiated offer with the default type 1.
                showWorkerOffer(true, orderNo = mViewModel.mCurrentOrder.value?.orderNo?:"")
            }
            LiveBtnType.SEND_ORDER -> {
                //雇主发单
                if (mViewModel.mRoomSetInfo.value?.liveStatus!=1) {
                    return
                }
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
               employerSendOrder()

            }
            LiveBtnType.INVITATION_GOSSIP -> {
                //邀请歪楼
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                mViewModel.gossipInviteUser(mContext, "", 1)
            }
            LiveBtnType.UPPER_WHEAT -> {
                //申请上麦
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // Only the worker and employer roles can ask for a seat; any other role does
                // nothing.
                if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                    mViewModel?.gossipWorkerUpWheat(mContext)
                }
                if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    mViewModel?.gossipEmployerUpWheat(mContext)
                }
            }
            LiveBtnType.LOWER_WHEAT -> {
                //下麦
                if (isFastClick(view, 2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                lowerWheat()
            }
            LiveBtnType.INVITATION_EMPLOYER -> {
                //邀请雇主
                mViewModel.invitationEmployer(mContext)
            }
            LiveBtnType.END_ORDER -> {
                //结单
                mViewModel.employerEndOrder(mContext)
            }
            // The two seat-state tags do nothing when clicked.
            LiveBtnType.UPPER_WHEAT_NO_MIC -> {
                //上麦申请中
            }
            LiveBtnType.UPPER_WHEAT_ON_MIC -> {
                //已上麦
            }
        }
    }

    private fun lowerWheat() {
        if (mViewModel.mMySeatIndex.value == 1) {
            //雇主下麦
            mContext.showHintPopupWindow(
                "是否确认下麦",
                "您的订单正在招工，下麦后仍可点击雇主麦位上麦，订单结束后将不可上麦。",
                cancelText = "取消",
                confirmText = "确认"
            ) {
                // Only a callback value of 1 leaves the mic; any other value keeps the seat.
                if (it == 1) {
                    mViewModel.lowerWheat(mContext)
                }
            }
        } else if (mViewModel?.mMySeatIndex?.value ?: -1 in 2..9) {
            //工人下麦
            mContext.showHintPopupWindow(
                "下麦后将重新排队，请确认是否下麦",
                cancelText = "取消",
                confirmText = "确认"
            ) {
                if (it == 1) {
                    mViewModel.lowerWheat(mContext)
                }
            }
        }
    }

    /**
     * 显示更多
     */
    private fun showMoreAction() {
        mBottomMoreActionWindow = showBottomMoreAction(
            mContext,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mMangerRole.value ?: 0,
            mViewModel.mMySeatIndex.value ?: -1
        ) { param ->

            when (param) {
                LiveBottomMoreWindow.MoreType.CLEAR_SCREEN -> {
                    //清屏
                    (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).clear()

                    showLiveToast("清屏成功")
                }
                LiveBottomMoreWindow.MoreType.CONTROL -> {
                    //中控面板
                    showControl()
                }
                LiveBottomMoreWindow.MoreType.MANAGEMENT -> {
                    //上麦管理
                    showSeatManager()
                }
                LiveBottomMoreWindow.MoreType.LOWER_WHEAT -> {
                    //下麦
                    mBottomMoreActionWindow?.dismiss()
                }
                else -> {
                }
            }
        }

    }

    /**
     * 显示输入框
     */
    private fun showChatInput() {
        mLiveChatWindow = showLiveBottomChat(mContext) {
            (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).sendMessage(
                mViewModel.mMangerRole.value ?: 0,
                mViewModel.mMySeatIndex.value ?: -1,
                it
            )
        }
        mLiveChatWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {

            // The nullable cast lets this run without a crash after the fragment's view is gone.
            override fun onDismiss() {
                (view?.findViewById<View>(R.id.live_bottom_bar) as LiveBottomView?)?.visibility = View.VISIBLE
            }
        })
    }





}
