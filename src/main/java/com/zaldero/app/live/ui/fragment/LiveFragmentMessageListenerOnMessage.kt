/*
 * Routes live-room push messages to the fragment by numeric code: each branch either mutates
 * view-model flags and room settings, refreshes orders, queue and settings through view-model
 * calls, or updates views looked up from the fragment's layout. Every branch except the bullet
 * chat in code 1007 acts only when the message id equals the current room id, so messages for
 * other rooms are ignored. Some branches set view-model flags that later branches read, such as
 * isDownCast, which code 1039 sets and the 2027 branch consumes and clears. Unknown codes fall
 * through to an empty branch.
 */
package com.zaldero.app.live.ui.fragment

import android.view.View
import android.widget.TextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.FinishOrderBean
import com.zaldero.app.live.bean.LiveEmployerUpWhearBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveLineUpEmployerChangeBean
import com.zaldero.app.live.bean.LiveOrderLowerWheatBean
import com.zaldero.app.live.bean.LiveProcessBean
import com.zaldero.app.live.bean.LiveRoomChooseWorkerBean
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.showLineUpOrUpWheatHintWindow
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveChatView

/**
 * 直播间间消息监听
 */
internal class LiveFragmentMessageListenerOnMessage(private val liveFragment: LiveFragment) :
    (Int, Any, String?, Long) -> Unit {

    /**
     * Called with a message code, its payload, the room id it belongs to and a time that no branch
     * reads; each branch casts data to the payload type it expects for that code.
     */
    override fun invoke(code: Int, data: Any, id: String?, time: Long) {
        // A blacklisted user drops every message for the current room, while messages for other
        // rooms still reach the when, though only the 1007 bullet chat acts on them.
        if (id == liveFragment.mViewModel.mRoomId && liveFragment.mViewModel.isBlackForLiveRoom) {
            return
        }
        when (code) {
            1000 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                val liveRoomInfo = data as LiveRoomInfoBean
                liveFragment.mViewModel.handleRoomInfo(liveRoomInfo)
            }
            1007 -> {
                // The bullet chat is added before the room check, so order-finish text from any
                // room appears, but the order refreshes below run only for the current room.
                liveFragment.addBulletChat((data as FinishOrderBean).msg)
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1013 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.view?.findViewById<LiveChatView>(R.id.lay_live_chat)!!.clear()
            }
            2011 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                // Only when the room settings report liveType 30 is the pending subscription in
                // mDisposable disposed and the send-order hint hidden; if the settings are still
                // null, nothing here runs.
                if (liveFragment.mViewModel.mRoomSetInfo.value?.liveType == 30) {
                    if (liveFragment.mDisposable != null && !liveFragment.mDisposable!!.isDisposed) {
                        liveFragment.mDisposable!!.dispose()
                    }
                    liveFragment.view?.findViewById<TextView>(R.id.tv_send_order_hint)!!.visibility =
                        View.GONE
                }
            }
            1014 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.getCurrentOrder(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1018 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.getCurrentQueueWorker(liveFragment.mContext)
            }
            1019 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // The employer-send-order sound plays only when the change is an addition, but the
                // queue is reloaded for both additions and removals.
                if ((data as LiveLineUpEmployerChangeBean).isAdd) {
                    LiveTRTCManager.playEmployerSendOrder()
                }
                liveFragment.mViewModel.getLiveQueueOrder(liveFragment.mContext, false)
            }
            1029 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                val employerUpWheat = data as LiveEmployerUpWhearBean
                // The line-up hint shows only when the employer going up is this user, using the
                // role avatar or an empty string when no role is set; the flags and refreshes
                // below run for everyone.
                if (employerUpWheat.imId == liveFragment.mViewModel.mImId) {
                    showLineUpOrUpWheatHintWindow(liveFragment.mContext,
                        AppManager.mRole?.avatar ?: "", -1, 1
                    )
                }
                // Set before the settings and order reloads, so the state those calls produce
                // already has the employer-up flag set.
                liveFragment.mViewModel.isEmployerUpWheat = true
                liveFragment.mLiveOrderFinishWindow?.dismiss()
                liveFragment.view?.findViewById<LiveAnimatorView>(R.id.lay_animator)?.hideFirework()
                liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1031 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                val msg = data as String
                // Only the one fixed recruiting-started text is suppressed for the user in seat 0;
                // for example that text with seat index 0 is skipped, while the same text with
                // seat 2, or any other text in seat 0, is shown as a notice.
                if (msg != "直播间已开始招工" || liveFragment.mViewModel.mMySeatIndex.value != 0) {
                    liveFragment.view?.findViewById<LiveAnimatorView>(R.id.lay_animator)!!
                        .addNotice(msg)
                }
            }
            1033 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.getCurrentSelectedWorker(liveFragment.mContext)
                // The selected worker is reloaded for all, but the order and line-up lists only
                // when this user is the current employer.
                if (liveFragment.mViewModel.isCurrentEmployer) liveFragment.mViewModel.getMyOrdersOrMyLineUp(
                    liveFragment.mContext
                )
            }
            1034 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mContext.showLiveToast("雇主已取消订单")
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
            }
            1036 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mLiveInformationWindow?.dismiss()
                liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
            }
            1039 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // This flag is what the 2027 branch checks to tell a finished down-cast apart from
                // a closed gossip session.
                liveFragment.mViewModel.isDownCast = true
                liveFragment.mLiveInformationWindow?.dismiss()
                liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1043 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mViewModel.isInvitationGossip = true
                liveFragment.showGossipInvitation()
            }
            1044 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                val chooseWorkerMessage = data as LiveRoomChooseWorkerBean
                // Null fields of the choose-worker payload are passed on as empty strings rather
                // than skipped.
                liveFragment.mViewModel.getOrderFormWorkers(
                    liveFragment.mContext,
                    chooseWorkerMessage.orderNo ?: "",
                    chooseWorkerMessage.employerId ?: "",
                    chooseWorkerMessage.groupFinishId ?: "",
                    chooseWorkerMessage.groupFinishName ?: ""
                )
            }
            1045 -> {
                // 代我招工
                if (id != liveFragment.mViewModel.mRoomId) return
                // Seat 0 gets a popup, anyone else hears a sound only when their role is worker;
                // for other roles outside seat 0, nothing happens.
                if (liveFragment.mViewModel.mMySeatIndex.value == 0) {
                    liveFragment.mContext.showHintPopupWindow(content = "雇主开启了代我招工模式", rightContent = "我知道了")
                } else {
                    if (liveFragment.mViewModel.mUserRole == RoleEnum.WORKER.role) {
                        LiveTRTCManager.playHostReplaceRecruitment()
                    }
                }
            }
            1046 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                liveFragment.mLiveOrderFinishWindow?.dismiss()
                liveFragment.view?.findViewById<LiveAnimatorView>(R.id.lay_animator)?.hideFirework()
                liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1047 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // Three guards keep this popup to at most one at a time and away from seat 0 and
                // from the user whose own imId is in the message.
                if (liveFragment.mOrderEndWindows != null && liveFragment.mOrderEndWindows!!.isShowing) return
                if (liveFragment.mViewModel.mMySeatIndex.value == 0) {
                    return
                }
                val message = (data as LiveOrderLowerWheatBean)
                if (message.imId == liveFragment.mViewModel.mImId) {
                    return
                }

                // The window is kept so that the showing check above blocks a second popup while
                // this one is open.
                liveFragment.mOrderEndWindows = liveFragment.mContext.showHintPopupWindow(
                    content = "雇主已结束当前订单在直播间招工",
                    rightContent = "我知道了",
                )
            }
            1048 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                val process = data as LiveProcessBean
                // The sound is chosen by the process value, and the animation shows the process
                // description.
                LiveTRTCManager.playOrderProcess(process.process)
                liveFragment.view?.findViewById<LiveAnimatorView>(R.id.lay_animator)!!
                    .startProcessAnimation(process.desc)
            }


            2006 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // The flag is written into the current settings object in place, without posting,
                // so observers are not notified; a null value skips the write.
                liveFragment.mViewModel.mRoomSetInfo.value?.isAllCloseChat = false
                // Chat is reopened only when the room's own close-chat flag is false; a null
                // settings value also leaves chat closed.
                if (liveFragment.mViewModel.mRoomSetInfo.value?.isCloseChat == false) {
                    liveFragment.view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!
                        .openChat()
                    liveFragment.mLiveChatWindow?.dismiss()
                }
            }
            2007 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // The window is dismissed before the bar closes chat, so no open chat input stays
                // on screen once chat is closed for everyone.
                liveFragment.mViewModel.mRoomSetInfo.value?.isAllCloseChat = true
                liveFragment.mLiveChatWindow?.dismiss()
                liveFragment.view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!
                    .closeChat()
            }
            2029 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // The existing list is reused and grown in place, or a new one is made when empty;
                // posting it afterward makes observers see the added red packet.
                val value =
                    liveFragment.mViewModel.mHongBaoInfoList.value ?: mutableListOf<LiveHongBaoInfo>()
                value.add(data as LiveHongBaoInfo)
                liveFragment.mViewModel.mHongBaoInfoList.postValue(value)
            }
            2026, 2027 -> {
                if (id != liveFragment.mViewModel.mRoomId) return
                // Both codes share the room check; 2026 only reloads settings, while 2027 branches
                // on the down-cast flag.
                if (code == 2026) {
                    liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                } else {
                    // After a down-cast, the flag is cleared, liveType and liveStatus are reset in
                    // place to 10 and 0, and role powers are rebuilt for the current seat, or -1
                    // when no seat index is set.
                    if (liveFragment.mViewModel.isDownCast) {
                        liveFragment.mViewModel.isDownCast = false
                        liveFragment.mViewModel.mRoomSetInfo.value?.liveType = 10
                        liveFragment.mViewModel.mRoomSetInfo.value?.liveStatus = 0
                        liveFragment.initRolePower(liveFragment.mViewModel.mMySeatIndex.value ?: -1)
                    } else {
                        // Without a pending down-cast, the code is taken as a gossip close: the
                        // flag is set and settings are reloaded.
                        liveFragment.mViewModel.isCloseGossip = true
                        liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                    }
                }
            }
            else -> {}
        }
    }
}
