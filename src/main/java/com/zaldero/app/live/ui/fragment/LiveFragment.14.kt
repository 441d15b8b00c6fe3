package com.zaldero.app.live.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.dialog.InviteForwardDialog
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.weight.LiveChatView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    private var mBottomMoreActionWindow: BasePopupWindow? = null


    /**
     * Maps each operation to a view-model call, a toast, a popup or a route; any type not listed
     * falls to the empty else branch and does nothing.
     */
    private fun handleOperation(type: OperateType) {
        when (type) {
            OperateType.HOST_PUSH_VIDEO -> {
                // Process codes 1 to 8 always go with mode 1; the cross-off and cross-upper
                // branches use modes 2 and 3 and pass null instead of a code.
                mViewModel.switchProcess(mContext, 1, 1)
            }

            OperateType.HOST_TAKE_PUBLIC_SCREEN -> {
                mViewModel.switchProcess(mContext, 2, 1)
            }

            OperateType.HOST_PUSH_VOICE -> {
                mViewModel.switchProcess(mContext, 3, 1)
            }

            OperateType.HOST_CROSS_WHEAT -> {
                mViewModel.switchProcess(mContext, 4, 1)
            }

            OperateType.HOST_FINISH_ORDER -> {
                mViewModel.switchProcess(mContext, 5, 1)
            }

            OperateType.HOST_RAISE_HAND -> {
                mViewModel.switchProcess(mContext, 6, 1)
            }

            OperateType.HOST_VIDEO_CHAT -> {
                mViewModel.switchProcess(mContext, 7, 1)
            }

            OperateType.HOST_SPEAK_IN_ORDER -> {
                mViewModel.switchProcess(mContext, 8, 1)
            }

            OperateType.HOST_MANUAL_OPERATION -> {
                context.showCustomToast("请选择流程")
            }

            OperateType.HOST_CROSS_OFF -> {
                mViewModel.switchProcess(mContext, null, 2)
            }

            OperateType.HOST_CROSS_UPPER -> {
                mViewModel.switchProcess(mContext, null, 3)
            }

            OperateType.HOST_ORDER_FINISH -> {
                mViewModel.hostEndOrder(mContext)
            }

            OperateType.TALKING_IN_TURN -> {
                mViewModel.speakInOrder(mContext)
            }

            OperateType.OFF_MICROPHONE_OPERATION -> {
                mViewModel.breakOffSpeakInOrder(mContext)
            }

            OperateType.UNIFORM_QUOTATION -> {
                mViewModel.uniformQuotation(mContext)
            }

            OperateType.QSX_VOICE_RECORD -> {
                // World voice recording needs an order on the seat, so it is refused when
                // mCurrentOrder is null.
                val currentOrder = mViewModel.mCurrentOrder.value
                if (currentOrder == null) {
                    mContext.showLiveToast("麦上无订单，无法录制世界语音")
                } else {
                    showRecordVoice()
                }
            }

            OperateType.TIMEOUT_REMINDER -> {
                val mHostSeat = mViewModel.mHostSeat
                val mHostSeat0 = mViewModel.mHostSeat
                // The reminder is sent only when the host seat's imId is neither null nor "0"; "0"
                // counts as an empty seat, the same as null.
                if (mHostSeat.value?.imId != "0" && (mHostSeat0.value?.imId != null)) {
                    mViewModel.timeoutReminder(mContext)
                } else {
                    mContext.showLiveToast("暂无雇主上麦，无法提醒")
                }
            }

            OperateType.TZXY_igITCH_ORDER -> {
                mViewModel.switchNextOrder(mContext)
            }

            OperateType.JRTL -> {
                // The order detail page is keyed by ORDER_NO, so a null order number shows a toast
                // instead of navigating.
                val orderNo = mViewModel.mCurrentOrder.value?.orderNo
                if (orderNo != null) {
                    ARouter.getInstance().build("/employer/livePerfectOrderDetail").withString(
                        "ORDER_NO",
                        orderNo
                    ).withBoolean("isCurrentOrder", true).navigation()
                } else {
                    mContext.showLiveToast("当前订单不存在订单编号")
                }
            }

            OperateType.XLYH -> {
                val currentOrder = mViewModel.mCurrentOrder.value
                if (currentOrder == null) {
                    mContext.showLiveToast("当前订单不存在订单编号")
                } else {
                    mViewModel.getLiveRoom(mContext, currentOrder.orderNo, currentOrder.workStartTime)
                }
            }

            OperateType.JZ -> {
                mViewModel.getListRoomAdmins(mContext)
            }

            OperateType.CLEAR_CHAT -> {
                mViewModel.clearChat(mContext)
            }

            OperateType.ALL_SPEAK_OPEN -> {
                // The same call handles both states: 1 opens chat for everyone and 0 closes it.
                mViewModel.allChatStatus(mContext, 1)
            }

            OperateType.ALL_SPEAK_CLOSE -> {
                mViewModel.allChatStatus(mContext, 0)
            }

            OperateType.ROOM_SETTING -> {
                showRoomSet()
            }

            OperateType.USER_VISIBLE -> {
                mViewModel.hostShowStatus(mContext, 1)
            }

            OperateType.EMPLOYER_SHIELD -> {
                showDownCast()
            }

            OperateType.JGTJ -> {
                // Started with request code 5; the areaCode extra is null when no room settings
                // are loaded.
                ARouter.getInstance().build("/live/LiveSubstituteRecruitmentActivity").withString(
                    "areaCode",
                    mViewModel.mRoomSetInfo.value?.areaCode
                ).withString("liveRoomId", mViewModel.mRoomId).navigation(
                    mActivity,
                    5
                )
            }

            OperateType.HGSJ -> {
                // Request code 6 is used here, distinct from code 5 above, so results from the two
                // pages can be told apart.
                ARouter.getInstance().build("/live/LiveGossipActivity").navigation(mActivity, 6)
            }

            OperateType.YQXY -> {
                ARouter.getInstance().build("/employer/RecruitInvitedActivity").withString(
                    "ORDER_NO",
                    mViewModel.mCurrentOrder.value?.orderNo
                ).withBoolean("ANCHOR_INVITE", true).navigation()
            }

            OperateType.SNXU -> {
                // A null, empty or "0" userId all count as no employer on the seat, so the order
                // form is never opened without an employer id.
                if (mViewModel.mEmployerSeat.value?.userId.isNullOrEmpty() || mViewModel.mEmployerSeat.value?.userId == "0") {
                    showLiveToast("当前麦位没有雇主")
                } else {
                    ARouter.getInstance().build("/employer/orderCreate").withInt(
                        "orderType",
                        0
                    ).withString("liveRoomId", mViewModel.mRoomId).withString(
                        "employerId",
                        mViewModel.mEmployerSeat.value?.userId
                    ).withBoolean(
                        "isPresenterInsteadPublish",
                        true
                    ).navigation()
                }
            }

            OperateType.XFGF -> {
                InviteForwardDialog(mContext).show()
            }

            OperateType.SPEAK_OPEN -> {
                mViewModel.hostEnableVideo(mContext)
            }

            OperateType.SPEAK_STOP -> {
                mViewModel.hostDisableVideo(mContext)
            }

            OperateType.MICROPHONE_OPEN -> {
                mViewModel.hostEnableGrabWheat(mContext)
            }

            OperateType.MICROPHONE_CLOSE -> {
                mViewModel.hostDisableGrabWheat(mContext)
            }

            OperateType.SWITCH_NEXT_GROUP -> {
                mViewModel.switchNextGroup(mContext)
            }

            OperateType.ALL_SPEAK -> {
                // As with allChatStatus, 1 turns everyone's speaking on and 0 turns it off.
                mViewModel.allSpeakOperate(mContext, 1)
            }

            OperateType.ALL_STOP_SPEAK -> {
                mViewModel.allSpeakOperate(mContext, 0)
            }

            OperateType.CHANGE_WHEAT -> {
                mViewModel.switchWheat(mContext)
            }

            OperateType.REPAIR_WHEAT -> {
                mViewModel.repairWheat(mContext)
            }

            OperateType.KICKING_TOGETHER -> {
                mViewModel.kickAll(mContext)
            }

            OperateType.PULL_MICROPHONE -> {
                // The more-actions popup is closed first in every case; if the seat index is null
                // or outside 1..9, nothing else happens.
                mBottomMoreActionWindow?.dismiss()
                //获取用户的麦位
                if (mViewModel.mMySeatIndex.value == 1) {
                    //是否请下麦
                    mContext.showHintPopupWindow(
                        content = "是否确认下麦",
                        subContent = "您的订单正在招工，下麦后仍可点击雇主麦位上麦，订单结束后将不可上麦。",
                        cancel = "取消",
                        ok = "确认", callback = {
                            if (it == 1) {
                                // Only a callback value of 1 lowers the seat; any other value
                                // leaves the user on it.
                                mViewModel.lowerWheat(mContext)
                            }
                        })
                } else if (mViewModel.mMySeatIndex.value in 2..9) {
                    mContext.showHintPopupWindow(
                        content = "下麦后将重新排队，请确认是否下麦",
                        cancel = "取消",
                        ok = "确认", callback = {
                            if (it == 1) {
                                mViewModel.lowerWheat(mContext)
                            }
                        })
                }
            }

            OperateType.OPERATE_CONTROL -> {
                showControl()
            }

            OperateType.OPERATE_SEAT -> {
                showSeatManager()
            }

            OperateType.MY_BIDDING -> {
                // A missing order or a null offerNum counts as 0, so the limit toast is shown
                // instead of the offer panel.
                if ((mViewModel.mCurrentOrder.value?.offerNum ?: 0) > 0) {
                    // The empty-string fallback is used only when the order exists but has no
                    // order number.
                    showWorkerOffer(false, orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "")
                } else {
                    showLiveToast("已超过最大自主报价次数")
                }
            }

            OperateType.RAISE_HAND -> {
                mViewModel.raiseSpeak(mContext)
            }

            OperateType.CLEAR_SCREEN -> {
                (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).clear()
                showLiveToast("清屏成功")
            }

            else -> {
            }
        }
    }


    /**
     * Delivered on the main thread because the handler calls into the view model with the UI
     * context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Only an employer choosing a worker triggers a reload of my orders or queue; every other
        // event type is ignored.
        when (eventBean.type) {
            EventBean.Type.EMPLOYER_CHOOSE_WORKER -> {
                mViewModel.getMyOrdersOrMyLineUp(mContext)
            }
            else -> {
            }
        }
    }

    /**
     * Returning true opts this fragment into EventBus registration; without it onEvent is never
     * called.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    companion object {
        fun newInstance(
            liveId: String,
            isShowOffer: Boolean,
            orderNo: String,
            isInviteWorkerUpper: Boolean,
            isWorkerUpper: Boolean,
            isEmployerUpper: Boolean,
            isShowNearestRoom: Boolean,
            nearestRoom: LiveNearestRoomInfo?
        ): LiveFragment {
            val fragment = LiveFragment()
            // The argument keys must match the ones the fragment reads back. A null nearestRoom is
            // stored as null under "nearest_room".
            var bundle = Bundle()
            bundle.putString("liveRoomId", liveId)
            bundle.putBoolean("isShowOffer", isShowOffer)
            bundle.putBoolean("isInviteWorkerUpper", isInviteWorkerUpper)
            bundle.putBoolean("isWorkerUpper", isWorkerUpper)
            bundle.putBoolean("isEmployerUpper", isEmployerUpper)
            bundle.putString("ORDER_NO", orderNo)
            bundle.putBoolean("isShowNearestRoom", isShowNearestRoom)
            bundle.putSerializable("nearest_room", nearestRoom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
