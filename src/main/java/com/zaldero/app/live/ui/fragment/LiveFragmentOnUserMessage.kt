/*
 * Turns live-room push messages, identified by an integer type code, into reactions inside a
 * LiveFragment: toasts, hint popups, selection windows, view updates and view-model refreshes. The
 * class implements Function4, so it can be passed wherever a (type, message, roomId, uid) callback
 * is expected. invoke casts the untyped message to the bean that each type code carries. Most
 * branches run only when roomId is null, empty or equal to the view model's current room. Windows
 * returned by some branches are kept in fragment fields so that later message types can drive or
 * dismiss them.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.bean.live.EmployerUpperWheatBean
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.HostForHeBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveOfferEndBean
import com.zaldero.app.live.bean.LiveWorkerOrderFormBean
import com.zaldero.app.live.bean.LiveWorkerUpperWheatForHostBean
import com.zaldero.app.live.bean.OfferHintBean
import com.zaldero.app.live.bean.TransferOrderBean
import com.zaldero.app.live.bean.WorkerHintBean
import com.zaldero.app.live.popup.LiveMyOrderEmployerWindow
import com.zaldero.app.live.popup.LiveWorkerUpperWheatForHostWindow
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.hostPerfectOrder
import com.zaldero.app.live.utils.showEmployerUpperWheatForHost
import com.zaldero.app.live.utils.showInviteEmployerUpperHint
import com.zaldero.app.live.utils.showInviteWorkerUpperHint
import com.zaldero.app.live.utils.showLineUpOrUpWheatHintWindow
import com.zaldero.app.live.utils.showLiveOrderBeginWindow
import com.zaldero.app.live.utils.showLiveWorkerSelect
import com.zaldero.app.live.utils.showReplaceHost
import com.zaldero.app.live.utils.showTransferWindow
import com.zaldero.app.live.utils.showWorkerOfferHint
import com.zaldero.app.live.utils.showWorkerUpperWheatForHost
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveLineUpView
import com.zaldero.app.live.weight.LiveProcessView
import kotlinx.coroutines.launch

/**
 * Holds only the fragment. All state it reads or changes lives in the fragment, its view model and
 * its views.
 */
internal class LiveFragmentOnUserMessage(

    private val liveFragment: LiveFragment

) : Function4<Int, Any, String?, Long, Unit> {

    /**
     * A payload of the wrong class for its type code makes the cast in that branch throw
     * ClassCastException. The when has no else branch, so unknown type codes are ignored.
     */
    override fun invoke(type: Int, message: Any, roomId: String?, uid: Long) {
        // Drops every message for the current room while the user is blacklisted there. Messages
        // tagged with another room id, or with no room id, still pass through.
        if (roomId == liveFragment.mViewModel.mRoomId && liveFragment.mViewModel.isBlackForLiveRoom){
            return
        }
        when (type) {
            1004 -> {
                val inviteEmployerBean = message as EmployerUpperWheatBean
                val applicationContext = liveFragment.mContext.applicationContext
                // The popup is shown from the application context, and the handler keeps the room
                // id and bean so the user's choice can be acted on later.
                showInviteEmployerUpperHint(applicationContext, inviteEmployerBean, EmployerUpWheatHandler(liveFragment, roomId, inviteEmployerBean))
            }
            1005 -> {
                // Shared room filter: a null or empty roomId counts as the current room. Only a
                // different, non-empty id is ignored.
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    // Both lists are reloaded before the notice is shown, so the seat and order
                    // views reflect the removal.
                    liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                    liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                    val applicationContext = liveFragment.mContext.applicationContext
                    applicationContext.showHintPopupWindow(
                        "您已下麦",
                        "主持人已将您踢下麦，请等待雇主成单",
                        rightContent = "我知道了",
                        cancelAble = false
                    )
                    // Closes whatever popup the fragment has open, because it may belong to the
                    // seat the user just lost.
                    liveFragment.dismissPopupWindow()
                }
            }
            1049 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    val bean = message as LiveWorkerOrderFormBean
                    showLiveWorkerSelect(liveFragment.mContext, OrderFormWorkersHandler(liveFragment, bean))
                }
            }
            1050 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.showLiveToast("雇主取消确认")
                }
            }
            2008, 2009 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    // Flags a role change before reloading the room settings, so the settings
                    // result can be handled as a role update.
                    liveFragment.mViewModel.isChangeMangerRole = true
                    liveFragment.mViewModel.getLiveSettingInfo(liveFragment.mContext)
                    liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                }
            }
            //雇主提醒本人报价
            2022 -> {
                // Same room filter, written as an early return: only a non-empty id that differs
                // from the current room exits.
                if (!roomId.isNullOrEmpty() && roomId != liveFragment.mViewModel.mRoomId) {
                    return
                }
                val mySeatIndex = liveFragment.mViewModel.mMySeatIndex.value
                // Only seats 2 through 9 get this reminder. A null index is not in the range, so
                // it also returns. For example, seat 5 continues and seat 1 stops here.
                if (mySeatIndex !in 2..9) {
                    return
                }
                val data = message as LiveOfferEndBean
                // Copies the server times into the current seat info so its countdown matches the
                // server. Nothing is copied when no seat info is loaded.
                liveFragment.mViewModel.mMySeatInfo.value?.let { seatInfo ->
                    seatInfo.currentTime = data.sysTime
                    seatInfo.offerEndTime = data.offerEndTime
                    seatInfo.offerTimeDifference = data.timeDifference
                }
                val applicationContext = liveFragment.mContext.applicationContext
                // Remaining offer time is the end time minus the server time. For example,
                // offerEndTime 1500 and sysTime 1200 give 300, which is passed as the popup's
                // time.
                val offerTime = data.offerEndTime - data.sysTime
                applicationContext.showHintPopupWindow(
                    "报价提醒",
                    "雇主提醒您尽快报价",
                    leftContent = "取消",
                    rightContent = "报价",
                    cancelAble = false,
                    time = offerTime,
                    listener = onOfferRemindClick(liveFragment)
                )
            }
            1001, 2028 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    // The message is an order string. The same type and message go to the cancel
                    // handler, so both codes share one prompt.
                    hostPerfectOrder(liveFragment.mContext, message as String, type, LiveFragmentOnUserMessageCancelPerfect(type, liveFragment, message))
                }
            }
            2014, 2023 -> {
                val workerInfo = message as LiveWorkerUpperWheatForHostBean
                // Kept in the fragment so that a later 1012 message can seat the worker through
                // this window.
                liveFragment.mLiveWorkerUpperWheatForHostWindow = showWorkerUpperWheatForHost(liveFragment.mContext, workerInfo)
            }
            //红包
            2029 -> {
                val hongBaoInfo = message as LiveHongBaoInfo
                // Appends to the existing list, or to a new one when none is set. postValue then
                // republishes it; LiveData allows this call from any thread.
                val hongBaoList = (liveFragment.mViewModel.mHongBaoInfoList.value ?: arrayListOf()).apply {
                    add(hongBaoInfo)
                }
                liveFragment.mViewModel.mHongBaoInfoList.postValue(hongBaoList)
            }
            1016 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                    liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                }
            }
            1030 -> {
                if (!roomId.isNullOrEmpty() && roomId != liveFragment.mViewModel.mRoomId) {
                    return
                }
                // Only the exact string "1" means agreement. Any other value is shown as a
                // refusal.
                if ((message as String) == "1"){
                    liveFragment.showLiveToast("工人已同意上麦")
                }else{
                    liveFragment.showLiveToast("工人拒绝上麦")
                }
            }
            1032 -> {
                // Runs with no room filter, so a refresh happens for messages tagged with any
                // room.
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
            }
            1035 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.showLiveToast("雇主已确认")
                }
            }
            1037 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    val applicationContext = liveFragment.mContext.applicationContext
                    applicationContext.showHintPopupWindow(
                        "您已下麦",
                        "主持人已将您踢下麦，您的订单仍在招工中，可以通过其他方式继续招工。",
                        rightContent = "我知道了",
                        cancelAble = false
                    )
                }
            }
            2005 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.showLiveToast("您已被主持人禁言")
                    // Marks chat as closed on the loaded settings, if any, before the input is
                    // hidden.
                    liveFragment.mViewModel.mRoomSetInfo.value?.isCloseChat = true
                    // 隐藏聊天
                    liveFragment.mLiveChatWindow?.dismiss()
                    // Needs the fragment's view to exist, because the !! throws otherwise.
                    liveFragment.view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.closeChat()
                }
            }
            2012 -> {
                val inviteWorkerBean = message as WorkerUpperWheatBean
                val applicationContext = liveFragment.mContext.applicationContext
                // Stored in the same field that 1021 uses, so 1022 dismisses whichever of the two
                // windows was shown last.
                liveFragment.mLiveUpperWheatWindow = showInviteWorkerUpperHint(applicationContext, inviteWorkerBean, WorkerUpWheatHandler(liveFragment, roomId))
            }
            //主持人切换
            2015 -> {
                val data = message as HostForHeBean
                val applicationContext = liveFragment.mContext.applicationContext
                // The handler gets the request bean so it can answer the host's replacement
                // request.
                showReplaceHost(applicationContext, data, HostFeedbackHandler(liveFragment, data))
            }
            2016 -> {
                liveFragment.mContext.showLiveToast("主持人拒绝你替他主持")
            }
            2017 -> {
                liveFragment.mContext.showLiveToast("主持人已同意，您已上麦")
            }
            2018 -> {
                if (!roomId.isNullOrEmpty() && roomId != liveFragment.mViewModel.mRoomId) {
                    return
                }
                val mySeatIndex = liveFragment.mViewModel.mMySeatIndex.value
                if (mySeatIndex !in 2..9) {
                    return
                }
                val data = message as LiveOfferEndBean
                liveFragment.mViewModel.mMySeatInfo.value?.let { seatInfo ->
                    seatInfo.currentTime = data.sysTime
                    seatInfo.offerEndTime = data.offerEndTime
                    seatInfo.offerTimeDifference = data.timeDifference
                }
                // When the hint finishes, the order, worker and selection data are reloaded.
                showWorkerOfferHint(liveFragment.mContext, onWorkerOfferHintDone(liveFragment))
            }
            2019 -> {
                if (!roomId.isNullOrEmpty() && roomId != liveFragment.mViewModel.mRoomId) {
                    return
                }
                val mySeatIndex = liveFragment.mViewModel.mMySeatIndex.value
                // Only the user in seat 1 gets this reminder. A null index returns early.
                if (mySeatIndex == null || mySeatIndex != 1) {
                    return
                }
                val applicationContext = liveFragment.mContext.applicationContext
                // The elapsed minutes come from the process view at the moment the message
                // arrives, and the !! requires the view to exist.
                applicationContext.showHintPopupWindow(
                    "系统提醒",
                    "您的招工时间已进行${liveFragment.view?.findViewById<LiveProcessView>(R.id.live_process)!!.getPassTime()}分钟，请尽快招工",
                    rightContent = "我知道了",
                    cancelAble = false
                )
            }
            2025 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.showLiveToast("您已被主持人解除禁言")
                    liveFragment.mViewModel.mRoomSetInfo.value?.isCloseChat = false
                    // Chat reopens only when the room-wide close flag is explicitly false. When no
                    // settings are loaded the flag is null, so chat stays closed.
                    if (liveFragment.mViewModel.mRoomSetInfo.value?.isAllCloseChat == false)
                        liveFragment.view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.openChat()
                }
            }
            //用户订单开始接单
            1009 -> {
                val messageData = message as LiveEmployerBaseOrder
                // This call runs before the window appears, whichever room the order belongs to.
                LiveTRTCManager.playOrderStartToWorker()
                val applicationContext = liveFragment.mContext.applicationContext
                // The boolean tells the window whether the order's room is the one the user is in.
                // The handler receives roomId so the window can navigate there.
                showLiveOrderBeginWindow(applicationContext, messageData, roomId == liveFragment.mViewModel.mRoomId, LiveRoomNavigationHandler(roomId))
            }
            //转工单
            1010 -> {
                val orderBean = message as TransferOrderBean
                val applicationContext = liveFragment.mContext.applicationContext
                showTransferWindow(applicationContext, orderBean, TransferOrderHandler(liveFragment, orderBean))
            }
            1011 -> {
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                // Stricter than the shared filter: a null or empty roomId does not reload the
                // room's worker data here, but the user's own list above is always reloaded.
                if (!roomId.isNullOrEmpty() && roomId == liveFragment.mViewModel.mRoomId) {
                    liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                }
                val workerBean = message as WorkerHintBean
                // The last argument is 0 here. Type 1026 passes 1, and type 1028 picks the value
                // from the queue position.
                showLineUpOrUpWheatHintWindow(liveFragment.mContext, workerBean.avatar, workerBean.queue, 0)
            }
            1012 -> {
                // The message must be a numeric string, because toInt throws NumberFormatException
                // otherwise.
                val seatIndex = (message as String).toInt()
                // Nothing happens unless a 2014/2023 window was stored earlier.
                val window = liveFragment.mLiveWorkerUpperWheatForHostWindow ?: return
                (window as LiveWorkerUpperWheatForHostWindow).upperWheat(seatIndex)
            }
            1021 -> {
                val inviteWorkerBean = message as WorkerUpperWheatBean
                liveFragment.mLiveUpperWheatWindow = showEmployerUpperWheatForHost(liveFragment.mContext, inviteWorkerBean)
            }
            1022 -> {
                liveFragment.mLiveUpperWheatWindow?.dismiss()
            }
            1023 -> {
                val offerHintBean = message as OfferHintBean
                // Marks the order as offer-hinted in the line-up view before that view's hint list
                // is read.
                liveFragment.view?.findViewById<LiveLineUpView>(R.id.view_line_up)?.showOfferHint(true, offerHintBean.orderNo)
                // The list is synced only when the open order window is the employer variant. Any
                // other window, or none, ends the branch.
                val myOrderWindow = liveFragment.mMyOrderWindow as? LiveMyOrderEmployerWindow ?: return
                myOrderWindow.upOfferHint(
                    liveFragment.view?.findViewById<LiveLineUpView>(R.id.view_line_up)?.getOfferHintList() ?: arrayListOf()
                )
            }
            1024 -> {
                if (roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId){
                    liveFragment.showLiveToast("您已被主持人踢出直播间")
                    // Closes the whole hosting activity, not just the fragment.
                    liveFragment.mActivity.finish()
                }
            }
            1026 -> {
                liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
                liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                // Open popups are closed after both reloads are started, before the new hint
                // window is shown.
                liveFragment.dismissPopupWindow()
                val workerBean = message as WorkerHintBean
                showLineUpOrUpWheatHintWindow(liveFragment.mContext, workerBean.avatar, workerBean.queue, 1)
            }
            1027 -> {
                liveFragment.view?.findViewById<LiveLineUpView>(R.id.view_line_up)?.showWorkerQueue()
            }
            1028 -> {
                val workerBean = message as WorkerHintBean
                showLineUpOrUpWheatHintWindow(
                    liveFragment.mContext,
                    workerBean.avatar,
                    workerBean.queue,
                    if (workerBean.queue == 0) 1 else 0
                )
            }
            1040 -> {
                if(roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId) {
                    val orderNo = message as String
                    val applicationContext = liveFragment.mContext.applicationContext
                    applicationContext.showHintPopupWindow(
                        "订单已下麦",
                        "当前订单已在直播间结束，可选择其他方式继续招工",
                        leftContent = "知道了",
                        rightContent = "继续招工",
                        cancelAble = false,
                        listener = OrderStatusChoiceHandler(orderNo, liveFragment)
                    )
                }
            }
            1041, 1042 -> {
                // Both codes reload only the user's own orders or queue entry.
                if(roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId) {
                    liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
                }
            }
            1043 -> {
                if(roomId.isNullOrEmpty() || roomId == liveFragment.mViewModel.mRoomId) {
                    // The flag is set before the invitation is shown, so the fragment knows an
                    // invitation is pending.
                    liveFragment.mViewModel.isInvitationGossip = true
                    liveFragment.showGossipInvitation()
                }
            }
        }
    }

    /**
     * Builds a no-argument callback that reloads order, worker and selection data when the 2018
     * hint completes.
     */
    private fun onWorkerOfferHintDone(liveFragment: LiveFragment) = {
        liveFragment.mViewModel.getOrderAndWorkerAndChoose(liveFragment.mContext)
    }

    /**
     * Builds the 2022 popup listener. Only button position 1 reloads the user's orders or queue,
     * and any other position does nothing.
     */
    private fun onOfferRemindClick(liveFragment: LiveFragment) = { position: Int ->
        if (position == 1) {
            liveFragment.mViewModel.getMyOrdersOrMyLineUp(liveFragment.mContext)
        }
    }

}
