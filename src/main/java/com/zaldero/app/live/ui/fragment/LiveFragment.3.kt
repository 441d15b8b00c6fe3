package com.zaldero.app.live.ui.fragment

import android.graphics.Color
import android.view.View
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.widget.LiveFunctionTabView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.EmployerOrderBean
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.WorkerLineOrderBean
import com.zaldero.app.live.popup.LiveChooseWorkerWindow
import com.zaldero.app.live.popup.LiveLineUpEmployerWindow
import com.zaldero.app.live.popup.LiveLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveMoreOperateWindow
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveCenterBtnView
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveProcessView
import com.zaldero.app.live.weight.LiveTopMicView
import com.zaldero.app.live.weight.LiveWorkerMicView
import java.util.ArrayList
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    /**
     * Popups stay null until opened; each update goes through an as? cast, so it does nothing
     * while its popup is null or of another type.
     */
    private var mSelectWorkerWindow: BasePopupWindow? = null
    private var mLiveLineUpEmployerWindow: BasePopupWindow? = null
    internal var mLiveLineUpWorkerWindow: BasePopupWindow? = null
    private var mLiveMoreOperateWindow: BasePopupWindow? = null

    /**进度变化*/
    private fun onProgressChanged(info: LiveProgressInfo?) {
        // A null info is ignored. A null process is sent to the "more" popup as 0. The view!!
        // calls here and below throw if the fragment has no view, so these handlers must only run
        // while the view exists.
        info?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateProcess(it.process ?: 0)
            // A null or empty orderNo resets the progress bar instead of drawing progress.
            if (info.orderNo.isNullOrEmpty()) {
                view!!.findViewById<LiveProcessView>(R.id.live_process).rest()
            } else {
                view!!.findViewById<LiveProcessView>(R.id.live_process).setProgress(info)
            }
        }
    }

    /**接订单变化*/
    private fun onCurrentOrderChanged(info: LiveOrderBean?) {
        if (info == null) {
            // A null seat index also passes the != 0 check, so a worker whose seat is unknown is
            // set back to type 0 too.
            if (mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value != 0) {
                view!!.findViewById<LiveBottomView>(R.id.live_bottom_bar).setWorkerType(0)
            }
            view!!.findViewById<LiveChatView>(R.id.lay_live_chat).changeGroupId("")
        } else {
            // Once an order arrives, the "no order" toast in onEmployerLineUpChanged can no longer
            // fire.
            mViewModel.isShowNoOrderHint = false
            setSideOrder(info)
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setWatchPricePermissions(
                mViewModel.mUserId,
                info.isBuyOffer ?: false,
                mViewModel.isCurrentEmployer,
                mViewModel.mMangerRole.value ?: 0
            )
            // The chat group id is the order number plus "_tmp", e.g. "A1" becomes "A1_tmp". Role
            // falls back to 0 and seat to -1 when unset.
            view!!.findViewById<LiveChatView>(R.id.lay_live_chat).changeGroupId(
                info.orderNo + "_tmp",
                mViewModel.mMangerRole.value ?: 0,
                mViewModel.mMySeatIndex.value ?: -1
            )
        }
    }

    /**上麦*/
    private fun onSeatChangedForWatchPrice(index: Int?) {
        index?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateSeat(it)
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setWatchPricePermissions(
                mViewModel.mUserId,
                mViewModel.mCurrentOrder.value?.isBuyOffer ?: false,
                mViewModel.isCurrentEmployer,
                mViewModel.mMangerRole.value ?: 0
            )
            initRolePower(it)
        }
    }

    /**更多 角色变化*/
    private fun updateMoreOperateManagerRole(role: Int?) {
        role?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateMangerRole(it)
        }
    }

    /**更多 座位变化*/
    private fun updateMoreOperateSeat(seat: SeatInfo?) {
        seat?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateSeat(it)
        }
    }

    /**直播间变化，改变*/
    private fun updateUrgeAndInterruptView(status: Int?) {
        // Only status 1 shows urge. Any other value, or null, hides both urge and interrupt, but a
        // null status is not passed to the popup.
        if (status != null && status == 1) {
            view!!.findViewById<XEGFunctionTabView>(R.id.view_urge).visibility = View.VISIBLE
        } else {
            view!!.findViewById<XEGFunctionTabView>(R.id.view_urge).visibility = View.GONE
            view!!.findViewById<LiveFunctionTabView>(R.id.view_interrupt).visibility = View.GONE
        }
        status?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateLiveStatus(it)
        }
    }

    /**私聊变化*/
    private fun onPrivateChatChanged(isChat: Boolean?) {
        if (isChat == true) {
            //如果存在私聊记录，显示结束私聊按钮
            if (mViewModel.mMySeatIndex.value == 0 || mViewModel.mMySeatIndex.value == 1 || mViewModel.isCurrentEmployer) {
                if (mViewModel.mRoomSetInfo.value?.liveType != 30) {
                    view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).showCancelPrivateChat()
                }
            }
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setPrivateChatIng()
        } else {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).rest()
            // If the employer seat is null, imId?. gives null, which is != "0", so this branch
            // still runs.
            if (mViewModel.mEmployerSeat.value?.imId != "0") {
                //显示发起私聊按钮
                if (mViewModel.mMySeatIndex.value == 0 || mViewModel.mMySeatIndex.value == 1) {
                    // Start-private-chat is offered only when seatStatus is 20 and liveType is 10.
                    if (mViewModel.mEmployerSeat.value?.seatStatus == 20 && mViewModel.mRoomSetInfo.value?.liveType == 10 && mViewModel.mRoomSetInfo.value?.liveType != 30) {
                        view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).showPrivateChat()
                    }
                }
            }
        }
    }

    /**服务站位点变化*/
    private fun updateTopMicHost(info: SeatInfo?) {
        if (info != null) {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setHostInfo(info)
        }
    }

    /**雇主站位点变化*/
    private fun updateTopMicEmployer(info: SeatInfo?) {
        if (info != null) {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setEmployerInfo(info)
        }
    }

    private fun updateWorkerMicList(list: List<LiveWorker>?) {
        list?.let {
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setMicInfoList(it)
        }
    }

    private fun onEmployerLineUpChanged(list: List<EmployerOrderBean>?) {
        // A null list counts as 0 and gives the popup an empty list.
        view!!.findViewById<LiveCenterBtnView>(R.id.tv_wait_employer).setNum(list?.size ?: 0, Color.BLACK)
        (mLiveLineUpEmployerWindow as? LiveLineUpEmployerWindow)?.upData(list ?: ArrayList())
        // The flag is cleared before the toast, so the hint shows at most once until
        // isShowNoOrderHint is set again.
        if ((list?.size ?: 0) <= 0 && mViewModel.mRoomSetInfo.value?.liveStatus == 1 && mViewModel.isShowNoOrderHint && mViewModel.mUserRole == RoleEnum.WORKER.role) {
            mViewModel.isShowNoOrderHint = false
            showLiveToast("直播间暂无招工订单")
        }
    }

    private fun onFlagChangedSecond(second: Boolean?) {
        second?.let { show ->
            if (!show) {
                //Nothing
            }
        }
    }

    private fun onFlagChangedFirst(first: Boolean?) {
        first?.let { show ->
            if (!show) {
                //Nothing
            }
        }
    }

    private fun onWaitOrderChanged(show: Boolean?) {
        if (show == true) {
            showWaitOrder()
        }
    }

    private fun onWorkerLineUpChanged(workerList: List<LiveWorker>?) {
        workerList?.let {
            view!!.findViewById<LiveCenterBtnView>(R.id.tv_line_up_worker).setNum(
                it.size,
                Color.RED
            )
            (mLiveLineUpWorkerWindow as? LiveLineUpWorkerWindow)?.upData(it)
            val workerNum =
                it.filter { worker -> worker.workerId == mViewModel.mUserId }
            // Urge shows only for a worker who is in the queue and has no seat (index -1).
            mViewModel.isShowWorkerUrge.value = workerNum.isNotEmpty() && mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value == -1
        }
    }

    /**选择服务人员列表的内容变化了*/
    private fun onChooseWorkerListChanged(list: List<LiveWorker>?) {
        //弹窗存在时更新数据
        (mSelectWorkerWindow as? LiveChooseWorkerWindow?)?.upData(list ?: ArrayList())
        list?.let {
            view!!.findViewById<LiveCenterBtnView>(R.id.tv_selected_worker).setNum(
                it.size,
                0
            )
        }
    }

    private fun onFinishOrderWorkerChanged(bean: FinishOrderWorkerBean?) {
        bean?.let {
            // A match needs the user to be a worker, be listed, and have isShowForm false. With no
            // match, the form is shown, including to everyone else.
            val isWork = bean.workers?.firstOrNull { worker ->
                mViewModel.mUserRole == RoleEnum.WORKER.role && worker.workerId == mViewModel.mUserId && !bean.isShowForm
            }
            if (isWork == null) {
                showOrderFormWorker(bean, bean.isShowForm)
            }
        }
    }

    /**我排队的订单*/
    private fun onMyQueueChanged(workers: List<WorkerLineOrderBean>?) {
        workers?.let {
            // The unused argument is null, so the handler can tell a queue update from an order
            // update.
            handleMyQueueOrOrders(workers, null)
        }
    }

    /**我发的订单*/
    private fun onMyOrdersChanged(orders: List<EmployerOrderBean>?) {
        orders?.let {
            handleMyQueueOrOrders(null, it)
            showSendOrderHint(orders)
        }
    }

    private fun refreshQueueAndOrders() {
        //刷新排队和订单
        mViewModel.getLiveQueueOrder(mContext, false)
        mViewModel.getMyOrdersOrMyLineUp(mContext)
    }


}
