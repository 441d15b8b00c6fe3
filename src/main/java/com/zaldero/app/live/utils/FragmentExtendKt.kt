/*
 * Top-level helpers for a live room that each open one popup or dialog, passing the caller's
 * arguments to a window class and the user's choice back through a callback. No state is kept
 * between calls. For the popups, every chain sets position and dismiss behaviour before the final
 * apply calls showPopupWindow, so the settings are in place when the popup appears, and the shown
 * instance is returned for the caller to keep. Two helpers show a DialogFragment on a fragment's
 * child manager. Four others go through showHintPopupWindow on the application context and return
 * nothing.
 */
package com.zaldero.app.live.utils

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.EmployerUpperWheatBean
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.ui.popup.live.LiveOrderBeginWindow
import com.zaldero.app.base.ui.popup.live.LiveUpperWheatWindow
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.HostForHeBean
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.LiveWorkerUpperWheatForHostBean
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.TransferOrderBean
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.dialog.LiveEmployerSendOrderDialog
import com.zaldero.app.live.dialog.LiveSendRedPackageDialog
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.popup.LiveAdminListWindow
import com.zaldero.app.live.popup.LiveBottomChatWindow
import com.zaldero.app.live.popup.LiveBottomMoreWindow
import com.zaldero.app.live.popup.LiveChooseWorkerWindow
import com.zaldero.app.live.popup.LiveCloseWindow
import com.zaldero.app.live.popup.LiveControlWindow
import com.zaldero.app.live.popup.LiveDowncastWindow
import com.zaldero.app.live.popup.LiveEmployerGossipHintWindow
import com.zaldero.app.live.popup.LiveEmployerUpperWheatForHostWindow
import com.zaldero.app.live.popup.LiveForbiddenWordsAndKickOutWindow
import com.zaldero.app.live.popup.LiveGossipHintWindow
import com.zaldero.app.live.popup.LiveGradSpeakWindow
import com.zaldero.app.live.popup.LiveHintSendOrderWindow
import com.zaldero.app.live.popup.LiveLineUpEmployerManagerWindow
import com.zaldero.app.live.popup.LiveLineUpEmployerWindow
import com.zaldero.app.live.popup.LiveLineUpOrUpWheatHintWindow
import com.zaldero.app.live.popup.LiveLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveManagerWindow
import com.zaldero.app.live.popup.LiveMoreOperateWindow
import com.zaldero.app.live.popup.LiveMyLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveMyOrderEmployerWindow
import com.zaldero.app.live.popup.LiveOrderFinishWindow
import com.zaldero.app.live.popup.LiveRecordVoiceWindow
import com.zaldero.app.live.popup.LiveRedPackageFailWindow
import com.zaldero.app.live.popup.LiveRedPackageInfoWindow
import com.zaldero.app.live.popup.LiveRedPackageSuccessWindow
import com.zaldero.app.live.popup.LiveRoomSetWindow
import com.zaldero.app.live.popup.LiveTransferOrderWindow
import com.zaldero.app.live.popup.LiveUserCardWindow
import com.zaldero.app.live.popup.LiveWheatManagementWindow
import com.zaldero.app.live.popup.LiveWorkerOfferHintWindow
import com.zaldero.app.live.popup.LiveWorkerOfferWindow
import com.zaldero.app.live.popup.LiveWorkerSelectWindow
import com.zaldero.app.live.popup.LiveWorkerUpperWheatForHostWindow

import razerdp.basepopup.BasePopupWindow

/** 底部更多菜单弹窗*/
fun showBottomMoreAction(
    context: Context,
    liveType: Int,
    mangerRole: Int,
    seatIndex: Int,
    listener: (LiveBottomMoreWindow.MoreType) -> Unit
): BasePopupWindow {
    // The lambda forwards the chosen MoreType unchanged. apply returns the same BasePopupWindow,
    // so the caller gets the popup that is already showing and can dismiss it later.
    return LiveBottomMoreWindow(context, liveType, mangerRole, seatIndex) {
        listener(it)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 直播控制弹窗*/
fun showLiveRoomControl(
    context: Context,
    liveType: Int,
    mangerRole: Int,
    seatIndex: Int,
    roomStatus: Int,
    orderQueue: Int? = null,
    currentEmployerId: String? = null,
    progressStep: Int? = null,
    videoEnabled: Boolean,
    interruptEnabled: Boolean,
    listener: (OperateType) -> Unit
): BasePopupWindow {
    // All arguments go to LiveControlWindow in the order it declares them. The listener is passed
    // directly rather than wrapped, so each OperateType the window emits reaches the caller as is.
    return LiveControlWindow(
        context,
        liveType,
        mangerRole,
        seatIndex,
        roomStatus,
        orderQueue,
        currentEmployerId,
        progressStep,
        videoEnabled,
        interruptEnabled,
        listener
    ).setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 麦位管理列表弹窗*/
fun showLiveRoomWheatManager(
    context: Context,
    list: MutableList<SeatInfo>?,
    liveType: Int,
    listener: (OperateType, SeatInfo?) -> Unit
): BasePopupWindow {
    // A null seat list is passed to the window unchanged, so this helper does no empty or null
    // check of its own.
    return LiveWheatManagementWindow(context, list, liveType, listener)
        .setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 禁言踢人二级弹框*/
fun showLiveRoomForbiddenWordsAndKickOut(
    context: Context,
    type: OperateType,
    listener: (OperateType) -> Unit
): BasePopupWindow {
    // The caller's OperateType is passed in as type and the listener receives whatever OperateType
    // the window reports back.
    return LiveForbiddenWordsAndKickOutWindow(context, type){
        listener(it)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 聊天列表弹窗名片*/
fun showLiveRoomUserCard(
    context: Context,
    info: UserinfoSeatBean,
    mangerRole: Int,
    liveType: Int,
    isCurrentEmployer: Boolean,
    listener: (OperateType, UserinfoSeatBean) -> Unit
): BasePopupWindow {
    // The window reports only the operation, and the wrapper adds the same info bean that opened
    // the card, so the caller never has to track which user was shown.
    return LiveUserCardWindow(context, info, mangerRole, liveType, isCurrentEmployer) {
        listener(it, info)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 麦位用户管理 */
fun showLiveRoomUserManger(
    context: Context,
    seatInfo: SeatInfo,
    userRole: Int? = null,
    managerRole: Int,
    listener: (OperateType) -> Unit
): BasePopupWindow {
    // userRole defaults to null when the caller does not know the seat user's role. managerRole is
    // required.
    return LiveManagerWindow(context, seatInfo, userRole, managerRole) {
        listener(it)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 转让订单 */
fun showLiveRoomTransferOrder(
    context: Context,
    startTime: Long?,
    roomList: MutableList<RoomBean>?,
    isFromEmployer: Boolean = false,
    listener: (Int, Int?, String?) -> Unit
): BasePopupWindow {
    // The three callback values are the selected room index, a nullable begin value and a nullable
    // remark, forwarded in that order.
    return LiveTransferOrderWindow(
        context, startTime, roomList, isFromEmployer
    ) { selectRoom, begin, remark ->
        listener(selectRoom, begin, remark)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 雇主排队操作 */
fun showLiveRoomLineUpEmployer(
    context: Context,
    roomName: String,
    data: MutableList<QueueOrderBean>,
    listener: (String) -> Unit
): BasePopupWindow {
    // The listener receives a String from the window. The data list is passed as is, so an empty
    // queue is the window's concern.
    return LiveLineUpEmployerWindow(context, roomName, data, listener)
        .setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 排队管理 */
fun showLiveRoomLineUpEmployerManager(
    context: Context,
    roomName: String,
    data: MutableList<QueueOrderBean>,
    listener: (OperateType, QueueOrderBean) -> Unit
): BasePopupWindow {
    // The wrapper lambda keeps the order paired with the operation, so the caller knows which
    // queue entry was acted on.
    return LiveLineUpEmployerManagerWindow(context, roomName, data) { operation, order ->
        listener(operation, order)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 我排队的弹框 */
fun showLiveRoomWorkerMyLineUp(
    context: Context,
    data: MutableList<WorkerLineOrderBean>,
    liveId: String? = null,
    isHome: Boolean = false,
    listener: (Int, WorkerLineOrderBean) -> Unit
): BasePopupWindow {
    // liveId is null and isHome is false by default, for callers that are not tied to a specific
    // room.
    return LiveMyLineUpWorkerWindow(context, data, liveId, isHome, listener)
        .setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 雇主列表 */
fun showLiveRoomEmployerMyOrder(
    context: Context,
    data: MutableList<EmployerOrderBean>,
    hintNo: MutableList<String>,
    isHome: Boolean = false,
    liveId: String? = null,
    listener: (OperateType, EmployerOrderBean) -> Unit
): BasePopupWindow {
    // hintNo is a required mutable list passed through with the orders. The listener is handed
    // over directly.
    return LiveMyOrderEmployerWindow(context, data, hintNo, isHome, liveId, listener)
        .setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 管理员列表*/
fun showLiveRoomAdminList(
    context: Context,
    list: MutableList<LiveAdminBean>,
    listener: (LiveAdminBean) -> Unit
): BasePopupWindow {
    // The listener receives the single LiveAdminBean that the window reports.
    return LiveAdminListWindow(context, list) {
        listener(it)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 关闭直播*/
fun showLiveRoomClose(
    context: Context,
    isCurrentEmployer: Boolean,
    liveType: Int,
    liveStatus: Int,
    listener: (LiveCloseWindow.CloseType) -> Unit
): BasePopupWindow {
    // A background colour of 0 is fully transparent in Android's ARGB int format, so no dimming
    // layer is drawn behind this top-anchored popup.
    return LiveCloseWindow(context, isCurrentEmployer, liveType, liveStatus, listener)
        .setBackgroundColor(0).setPopupGravity(Gravity.TOP).apply { showPopupWindow() }
}

/** 下单提示 */
fun showEmployerSendOrderHint(context: Context, listener: (Boolean) -> Unit): BasePopupWindow {
    // The listener gets a Boolean answer from a centred popup. No dismiss settings are changed
    // here.
    return LiveHintSendOrderWindow(context, listener)
        .setPopupGravity(Gravity.CENTER).apply { showPopupWindow() }
}

/** 直播间信息设置*/
fun showLiveRoomSet(
    context: Context,
    setBean: LiveRoomSetBean?,
    listener: (String, String, String, String) -> Unit
): BasePopupWindow {
    // The settings window returns four strings, which the wrapper forwards in the order cover,
    // background, name, tag.
    return LiveRoomSetWindow(context, setBean) {
            cover, background, name, tag -> listener(cover, background, name, tag)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 录音弹窗*/
fun showLiveRoomRecordVoice(
    context: AppCompatActivity,
    listener: (String, Long) -> Unit
): BasePopupWindow {
    // This helper needs an AppCompatActivity rather than any Context. The callback gets a path and
    // a Long duration.
    return LiveRecordVoiceWindow(context){
            path, duration -> listener(path, duration)
    }.setPopupGravity(Gravity.BOTTOM).apply { showPopupWindow() }
}

/** 报价
 * isOfferSelf - 是否是本人报价*/
fun showLiveRoomWorkerOffer(
    context: Context,
    isOfferSelf: Boolean,
    isCancel: Boolean = false,
    workerSeatInfo: SeatInfo?,
    listener: (String) -> Unit
): BasePopupWindow {
    // isCancel is not passed to the window. It only decides whether tapping outside dismisses the
    // popup, and because it defaults to false, outside taps are ignored unless the caller opts in.
    return LiveWorkerOfferWindow(context, isOfferSelf, workerSeatInfo, listener)
        .setBackgroundColor(Color.parseColor("#33000000"))
        .setOutSideDismiss(isCancel)
        .setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 雇主下单*/
fun showEmployerSendOrder(
    fragment: Fragment,
    roomId: String,
    listener: (SimpleOrder) -> Unit
): DialogFragment {
    // Showing through the fragment's childFragmentManager ties the dialog to that fragment. The
    // tag is a fixed string, so a second call adds another dialog with the same tag.
    return LiveEmployerSendOrderDialog(roomId) {
        listener(it)
    }.apply { show(fragment.childFragmentManager, "订单流程") }
}

/** 主持人已完善订单-提示*/
fun hostPerfectOrder(
    context: Context,
    orderNo: String,
    code: Int,
    cancelListener: () -> Unit
) {
    // The application context is used to show the hint, and cancelAble is false. The callback
    // result decides the branch: 1 navigates, and any other value calls cancelListener.
    context.applicationContext.showHintPopupWindow(
        content = "主持人已完善订单，请确认",
        leftContent = "取消",
        rightContent = "查看订单",
        cancelAble = false
    ){
        // When the result is 1 but code is neither 1001 nor 2028, nothing happens, and
        // cancelListener is not called either.
        if (it == 1) {
            // With code 1001, the order number goes to the live perfect-order detail route with
            // isPresenter set to false.
            if (code == 1001){
                ARouter.getInstance().build("/employer/livePerfectOrderDetail")
                    .withString("ORDER_NO", orderNo)
                    .withBoolean("isPresenter", false)
                    .navigation()
            }else if (code == 2028){
                // With code 2028, the same order number goes to the general order-detail route
                // with isFromPresenterInsteadOrder set to true.
                ARouter.getInstance().build("/employer/orderDetail")
                    .withString("ORDER_NO", orderNo)
                    .withBoolean("isFromPresenterInsteadOrder", true)
                    .navigation()
            }
        }else{
            // Any result other than 1 ends here, so the caller learns the prompt was declined.
            cancelListener()
        }
    }
}

/** 邀请雇主上麦弹框*/
fun showInviteEmployerUpperHint(
    context: Context,
    bean: EmployerUpperWheatBean,
    listener: (Int, String?) -> Unit
): BasePopupWindow {
    // type is 2 and the bean is passed by name as employerBean. Outside taps and the back key are
    // both disabled, so the popup closes only through the window's own actions.
    return LiveUpperWheatWindow(context.applicationContext,
        employerBean = bean, type = 2,
        listener = listener).setOutSideDismiss(false).setBackPressEnable(false)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 邀请工人上麦弹框*/
fun showInviteWorkerUpperHint(
    context: Context,
    bean: WorkerUpperWheatBean,
    listener: (Int, String?) -> Unit
): BasePopupWindow {
   // Same window and lock-down as the employer invite, but the worker bean is passed positionally
   // and type is 1.
   return LiveUpperWheatWindow(context.applicationContext,
        bean, type = 1,
        listener = listener).setOutSideDismiss(false).setBackPressEnable(false)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 订单开始弹窗*/
fun showLiveOrderBeginWindow(
    context: Context,
    bean: LiveEmployerBaseOrder,
    isInLive: Boolean = true,
    listener: ((String) -> Unit)? = null
): BasePopupWindow {
    // listener is optional. The safe call means that with null, the String the window reports is
    // dropped instead of causing a crash.
    return LiveOrderBeginWindow(context, bean, isInLive){
        listener?.invoke(it)
    }
        .setPopupGravity(Gravity.BOTTOM)
        .setOutSideDismiss(false)
        .apply { showPopupWindow() }
}

/** 转让弹框*/
fun showTransferWindow(
    context: Context,
    bean: TransferOrderBean,
    listener: () -> Unit
) {
    // orderSource 1, 2 and 3 each pick a fixed label. Any other value gives an empty label, so the
    // title reads as the prefix alone.
    val orderName = when(bean.orderSource) {
        1->"极速招人"
        2->"招工大厅"
        3->"直播间"
        else -> ""
    }
    // Each branch builds a sentence and then wraps the label it mentions in a font tag before
    // parsing it as HTML, so only that part is coloured.
    val content = when(bean.orderSource){
        // replace changes every match of the label. The label appears once in this sentence, so
        // exactly that word gets the font tag.
        1->Html.fromHtml("主持人操作订单转移到极速招人，订单转移后将正常招工，直播间内报价工人仍可在订单状态内选择"
            .replace("极速招人", "<font color='#13C287'>极速招人</font>"))
        2->Html.fromHtml("主持人操作订单转移到招工大厅，订单转移后将正常招工，直播间内报价工人仍可在订单状态内选择"
            .replace("招工大厅", "<font color='#13C287'>招工大厅</font>"))
        // The room name is put into both the sentence and the search string in the same way, so
        // the replace always finds the parenthesised name. A null roomName would appear as the
        // text null in both.
        3->Html.fromHtml("主持人操作订单转移到直播间（${bean.roomName}），订单转移后将正常排队"
            .replace("直播间（${bean.roomName}）", "<font color='#13C287'>直播间（${bean.roomName}）</font>"))
        else-> Html.fromHtml("")
    }
    // The first positional argument is the title, built from the label above. The styled text goes
    // in through the spanned parameter.
    context.applicationContext.showHintPopupWindow(
        "订单转移$orderName，您是否同意",
        spanned = content,
        leftContent = "取消",
        rightContent = "确认",
        cancelAble = false
    ){
        // Only a result of 1 triggers the listener. Every other result is ignored, and the caller
        // is not told.
        if (it == 1) {
            listener()
        }
    }
}

/** 排队提示*/
fun showLineUpOrUpWheatHintWindow(
    context: Context,
    avatar: String,
    queue: Int,
    type: Int
): BasePopupWindow {
    // queue and type are forwarded with the avatar. The popup is centred and can be dismissed the
    // default way.
    return LiveLineUpOrUpWheatHintWindow(context, avatar, queue, type)
        .setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 直播间邀请工人上麦*/
fun showJustInviteWorkerUpper(
    context: Context,
    listener: (Int) -> Unit
) {
    // Unlike the other hint calls here, this one passes a time value of 15000L. The listener
    // receives every result, so the caller must tell accept from reject itself.
    context.applicationContext.showHintPopupWindow(
        "邀请上麦",
        "直播间邀请您上麦，是否上麦？",
        leftContent = "拒绝",
        rightContent = "同意上麦",
        cancelAble = false,
        time = 15000L
    ){
        listener(it)
    }
}

/** 工人和雇主替换主持人*/
fun showReplaceHost(
    context: Context,
    bean: HostForHeBean,
    listener: (Int) -> Unit
) {
    // The message text comes from bean.msg. As with the invite above, every result is forwarded
    // without filtering.
    context.applicationContext.showHintPopupWindow(
        content = bean.msg,
        leftContent = "拒绝",
        rightContent = "同意",
        cancelAble = false
    ){
        listener(it)
    }
}

/** 工人申请上麦列表-主持人查看*/
fun showWorkerUpperWheatForHost(
    context: Context,
    data: LiveWorkerUpperWheatForHostBean
): BasePopupWindow {
    // Outside taps do not dismiss this host-side list, so it stays open until the window closes
    // itself.
    return LiveWorkerUpperWheatForHostWindow(context, data)
        .setOutSideDismiss(false)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 雇主申请上麦列表-主持人查看*/
fun showEmployerUpperWheatForHost(
    context: Context,
    data: WorkerUpperWheatBean
): BasePopupWindow {
    // Same configuration as the worker list for the host, using a WorkerUpperWheatBean as data.
    return LiveEmployerUpperWheatForHostWindow(context, data)
        .setOutSideDismiss(false)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 上麦提示- 工人用*/
fun showGossipHint(
    context: Context,
    role: String,
    listener: () -> Unit
): BasePopupWindow {
    // A centred prompt that outside taps cannot close. The listener takes no arguments.
    return LiveGossipHintWindow(context, role, listener)
        .setOutSideDismiss(false).setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 上麦提示- 雇主用*/
fun showEmployerGossipHint(
    context: Context,
    hostUrl: String,
    listener: () -> Unit
): BasePopupWindow {
    // Same behaviour as the worker prompt, but it receives a host URL string instead of a role.
    return LiveEmployerGossipHintWindow(
        context, hostUrl, listener)
        .setOutSideDismiss(false).setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}


/** 直播间- 压麦*/
fun showLiveDowncast(
    context: Context,
    listener: (String) -> Unit
): BasePopupWindow {
    // Bottom-anchored, and outside taps do not dismiss it. The listener receives a String.
    return LiveDowncastWindow(context, listener)
        .setOutSideDismiss(false)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 更多操作*/
fun showLiveMoreOperate(
    context: Context,
    liveType: Int,
    mangerRole: Int,
    seatIndex: Int,
    liveStatus: Int,
    liveProcess: Int,
    workerSeatInfo: SeatInfo? = null,
    view: View,
    listener: (OperateType) -> Unit
): BasePopupWindow {
    // Both gravity modes are set relative to the anchor, so BOTTOM or CENTER_HORIZONTAL places the
    // popup below view and centred on it. It is shown against view, not the whole window.
    return LiveMoreOperateWindow(context, liveType, mangerRole, seatIndex, liveStatus, liveProcess, workerSeatInfo, listener)
        .setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
        .setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        .apply { showPopupWindow(view) }
}

/** 选择上麦操作*/
fun showLiveSelectWorker(
    context: Context,
    data: MutableList<LiveWorker>,
    isBuy: Boolean? = null,
    managerRole: Int? = null,
    listener: ((OperateType, LiveWorker?) -> Unit)? = null
): BasePopupWindow {
    // Both isBuy and managerRole may be null, and the listener is optional. All three go to the
    // window unchanged.
    return LiveChooseWorkerWindow(context, data, isBuy, managerRole, listener)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 工人下麦排队*/
fun showLiveLineUpWorker(
    context: Context,
    workers: MutableList<LiveWorker>,
    isCurrentOrder: Boolean,
    isMyOrder: Boolean = false,
    isBuy: Boolean? = null,
    mangerRole: Int,
    listener: (OperateType, LiveWorker?) -> Unit
): BasePopupWindow {
    // isMyOrder defaults to false. mangerRole must be given, and the listener may receive a null
    // worker.
    return LiveLineUpWorkerWindow(context, workers, isCurrentOrder, isMyOrder, isBuy, mangerRole, listener)
        .setPopupGravity(Gravity.BOTTOM)
        .apply { showPopupWindow() }
}

/** 报价须知*/
fun showWorkerOfferHint(
    context: Context,
    listener: () -> Unit
): BasePopupWindow {
    // Outside taps and the back key are disabled, so the user must act inside the popup to dismiss
    // it.
    return LiveWorkerOfferHintWindow(context, listener)
        .setOutSideDismiss(false)
        .setBackPressEnable(false)
        .setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 工人选择提示*/
fun showLiveWorkerSelect(
    context: Context,
    listener: () -> Unit
): BasePopupWindow {
    // Same locked, centred setup as the offer notice.
    return LiveWorkerSelectWindow(context, listener)
        .setOutSideDismiss(false)
        .setBackPressEnable(false)
        .setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 直播间- 抢麦*/
fun showLiveGrad(
    context: Context,
    status: Boolean,
    grabWheatSpeakTime: Long,
    listener: () -> Unit
): BasePopupWindow {
    // The window gets no listener. The caller's listener is called from the dismiss hook instead,
    // so it runs however the popup closes, not on a particular choice.
    return LiveGradSpeakWindow(context, status, grabWheatSpeakTime)
        .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
        // Overriding onDismiss is the only way this helper learns the popup has closed.
        override fun onDismiss() {
            listener()
        }
    })
        .setOutSideDismiss(false)
        .setBackPressEnable(false)
        .setPopupGravity(Gravity.CENTER)
        .apply { showPopupWindow() }
}

/** 直播间- 订单完成*/
fun showLiveOrderForm(
    context: Context,
    bean: FinishOrderWorkerBean,
    isGrab: Boolean,
    listener: () -> Unit
): BasePopupWindow {
    // isGrab is passed to the window with the finished-order bean.
    return LiveOrderFinishWindow(context, bean, isGrab, listener)
        .setPopupGravity(Gravity.CENTER).apply { showPopupWindow() }
}

/** 底部各种输入框*/
fun showLiveBottomChat(
    context: Context,
    listener: (String) -> Unit
): BasePopupWindow {
    // No popup gravity is set here. Keyboard gravity is BOTTOM, and the background is set from the
    // transparent colour resource.
    return LiveBottomChatWindow(context, listener)
        .setKeyboardGravity(Gravity.BOTTOM).setBackground(R.color.transparent).apply { showPopupWindow() }
}

/** 红包信息*/
fun showRedPackage(
    context: Context,
    hongBaoInfo: LiveHongBaoInfo,
    listener: (Int) -> Unit
): BasePopupWindow {
    // The red-package popups are centred with the transparent colour resource as background. This
    // one reports an Int to the listener.
    return LiveRedPackageInfoWindow(context, hongBaoInfo, listener)
        .setPopupGravity(Gravity.CENTER).setBackground(R.color.transparent).apply { showPopupWindow() }
}

/** 红包领取失败*/
fun showRedPackageFail(
    context: Context,
    listener: () -> Unit
): BasePopupWindow {
    // Same centred, transparent setup. The listener takes no arguments.
    return LiveRedPackageFailWindow(context, listener)
        .setPopupGravity(Gravity.CENTER).setBackground(R.color.transparent).apply { showPopupWindow() }
}

/** 红包领取成功*/
fun showRedPackageSuccess(
    context: Context,
    listener: () -> Unit
): BasePopupWindow {
    // Same setup as the failure popup.
    return LiveRedPackageSuccessWindow(context, listener)
        .setPopupGravity(Gravity.CENTER).setBackground(R.color.transparent).apply { showPopupWindow() }
}

/** 直播间发红包弹窗*/
fun showSendRedPackage(
    fragment: Fragment,
    type: Int,
    imId: String? = null,
    liveId: String,
    listener: (RedPackageInfo) -> Unit
): DialogFragment{
    // imId may be null, while liveId is required. The dialog is attached to the fragment's child
    // manager under a fixed tag, like the order dialog.
    return LiveSendRedPackageDialog(type, imId, liveId, listener)
        .apply { show(fragment.childFragmentManager, "直播间红包") }
}
