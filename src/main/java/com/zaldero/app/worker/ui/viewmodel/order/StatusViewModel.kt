/*
 * Holds a worker's view of one order's status and turns taps on its action buttons into network
 * calls, dialogs or screen changes. The screen sets mOrderNo first, then calls
 * getWorkerOrderStatus, which publishes the loaded order through mOrderStatusBean. orderOperate
 * reads that loaded order when a button's tag is dispatched, so most actions send null or empty
 * identifiers if no status has loaded yet. Actions that change the order (queue cancel, offer
 * submit) reload the status on success, and some post a list-refresh event on EventBus so other
 * screens update too.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCallChooseDialog
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.bean.status.OrderStatusWorkerBean
import com.zaldero.app.worker.ui.dialog.OrderOfferDialog
import com.zaldero.app.worker.ui.repository.OrderRepository
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class StatusViewModel : BaseViewModel() {

    /**
     * Last error message from the status request; it is set only when the failure carries a
     * message and is never cleared on success, so it can be stale.
     */
    var mStatusError: String? = null
    /**
     * Handle of the in-flight status request, kept so a new refresh can cancel the old one and an
     * older, slower response cannot overwrite a newer one.
     */
    private var mOrderStatusJob: Job? = null
    /**
     * Must be set before any load or offer call; a null value makes the status load show a toast
     * and the worker-list load return silently.
     */
    var mOrderNo: String? = null

    /**
     * 我的-订单状态
     */
    val mOrderStatusBean = SingleLiveEvent<OrderStatusBean>()

    /**
     * 订单状态-工人列表
     */
    val mOrderStatusWorkerBean = MutableLiveData<OrderStatusWorkerBean>()

    /**
     * 工人接单列表--状态
     */
    fun getWorkerOrderStatus(context: Context, refreshLayout: SwipeRefreshLayout? = null) {
        // Copied to a local so the null check smart-casts it for the repository call inside the
        // lambda.
        val orderNo = mOrderNo
        if (orderNo == null) {
            context.showCustomToast("订单编号不存在！")
            return
        }

        // Cancel before launching, e.g. a pull-to-refresh during a pending load keeps only the
        // latest response.
        mOrderStatusJob?.cancel()
        mOrderStatusJob = launch(
                { WorkerRepository.getWorkerOrderStatus(orderNo) },
                { (first) ->
                    refreshLayout?.setRefreshing(false)
                    // Only a non-null message replaces mStatusError; a failure without a message
                    // leaves the previous text in place.
                    first?.let {
                        mStatusError = first
                    }
                    // Publishes null on failure so observers get an event even when no order could
                    // be loaded.
                    mOrderStatusBean.value = null
                },
                { it ->
                    refreshLayout?.setRefreshing(false)
                    // The refresh spinner is stopped on both outcomes before the result is
                    // published.
                    mOrderStatusBean.value = it
                }
        )
    }

    /**
     * Loads the workers attached to this order; unlike the status load it has no toast on a
     * missing order number and ignores errors.
     */
    fun getWorkerOrderStatusWorkerList() {
        val orderNo = mOrderNo
        if (orderNo == null) {
            return
        }
        // Not stored in a job, so overlapping calls are not cancelled and whichever finishes last
        // sets mOrderStatusWorkerBean.
        launch(
                { WorkerRepository.getWorkerOrderStatusWorkerList(orderNo) },
                { },
                { it ->
                    mOrderStatusWorkerBean.value = it
                }
        )
    }

    /**
     * 保证金退还
     */
    private fun backMargin(context: Context, orderNo: String) {
        // Runs behind a loading dialog; on success it toasts and posts WORKER_ORDER_LIST_REFRESH
        // so the order list reloads, and on failure it shows the server message only if there is
        // one.
        launchLoadingDialog(context, { WorkerRepository.backMargin(orderNo) }, { (first) ->
            first?.let {
                context.showCustomToast(it)
            }
        }, { _ ->
            context.showCustomToast("保证金退还成功!")
            //刷新接单列表
            EventBus.getDefault()
                    .post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
        })
    }

    /**
     * 工人取消排队
     */
    private fun workerCancelQueue(context: Context) {
        // Uses the order number from the loaded status rather than mOrderNo, falling back to an
        // empty string when nothing has loaded.
        launchLoadingDialog(context, {
            LiveRepository.cancelQueue(mOrderStatusBean.value?.orderNo ?: "")
        }, { (first) ->
            context.showCustomToast(first ?: "")
        }, {
            // After a successful cancel the status is reloaded, because the available actions
            // depend on it, and the order list is told to refresh.
            context.showCustomToast("取消排队成功")
            getWorkerOrderStatus(context)
            EventBus.getDefault()
                    .post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
        })
    }


    /**
     * 工人提交报价
     */
    private fun workerSubmitOffer(context: Context, workerSalary: String, welfareDemand: String) {
        launchLoadingDialog(context, {
            // Sends mOrderNo, or an empty string if it is null, with the salary and welfare text
            // from the offer dialog.
            WorkerMyRepository.workerSubmitOffer(mOrderNo ?: "", workerSalary, welfareDemand)
        }, { (first) ->
            context.showCustomToast(first ?: "")
        }, { _ ->
            context.showCustomToast("报价成功")
            // Reloads the status so the screen reflects the submitted offer; no list-refresh event
            // is posted here.
            getWorkerOrderStatus(context)
        })
    }


    /**
     * 订单报价状态更新
     */
    private fun orderUpdateOfferStatus(orderNo: String, status: Int) {
        // Fire-and-forget: both the error and the success results are discarded.
        launch(
                { OrderRepository.orderUpdateOfferStatus(orderNo, status) },
                { },
                { }
        )
    }

    /**
     *  订单操作按钮点击
     */
    fun orderOperate(view: View) {
        // Each action button carries an OrderOperationEnum constant as its tag; a tag matching no
        // branch does nothing.
        when (view.tag) {
            OrderOperationEnum.BACK_MARGIN//退还保证金
            -> {
                //退还保证金
                backMargin(view.context, mOrderStatusBean.value?.orderNo ?: "")
            }
            OrderOperationEnum.OFFER//立即报价
            -> {
                // The offer dialog opens only when the bond popup reports true.
                view.context.bondHintPopupWindow {
                    //结果回调 有就跳转 无就取消
                    if (it) {
                        // Missing status fields fall back to 0 days, 0.00 hours and a zero salary
                        // so the dialog can still be built.
                        val dialog = OrderOfferDialog(
                                view.context,
                                mOrderNo,
                                mOrderStatusBean.value?.workDurationDay ?: 0,
                                mOrderStatusBean.value?.workDurationHours ?: 0.00,
                                mOrderStatusBean.value?.everyoneSalary ?: BigDecimal(0),
                                mOrderStatusBean.value?.welfare,
                                true
                        ) { workerSalary, welfareDemand ->
                            //工人提交报价
                            if (workerSalary != null && welfareDemand != null) {
                                // The offer is submitted only when the dialog returns both a
                                // salary and a welfare value.
                                workerSubmitOffer(view.context, workerSalary, welfareDemand)
                            }
                        }
                        // The view's context must be an AppCompatActivity for this cast and the
                        // fragment manager lookup to work.
                        dialog.show((view.context as AppCompatActivity).supportFragmentManager, null)
                    }
                }
            }
            // Opens the live room by id only; OFFER_SELF opens the same route with the employer
            // order number and an offer flag.
            OrderOperationEnum.ENTER_LIVE//进入直播间
            -> {

                ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", mOrderStatusBean.value?.liveId)
                        .navigation()
            }
            OrderOperationEnum.CANCEL//取消排队
            -> {
                //取消排队
                view.context.showHintDialog("提示", "是否需要取消排队",
                        leftContent = "再想想",
                        rightContent = "确认取消"
                ) {
                    // Only a callback result of 1 goes on to cancel the queue.
                    if (it == 1) {
                        workerCancelQueue(view.context)
                    }
                }.show()
            }
            // Same live-room route as ENTER_LIVE, with ORDER_NO set to the employer's order number
            // and isOffer true.
            OrderOperationEnum.OFFER_SELF//自己报价
            -> {
                ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", mOrderStatusBean.value?.liveId)
                        .withString("ORDER_NO", mOrderStatusBean.value?.employerOrderNo)
                        .withBoolean("isOffer", true)
                        .navigation()
            }
            OrderOperationEnum.PHONE//电话雇主
            -> {
                val uid = mOrderStatusBean.value?.employerImId
                // Passes the employer's IM id and employer order number to the call chooser; the
                // flag and number arguments are forwarded as they are.
                view.context.showCallChooseDialog(uid, mOrderStatusBean.value?.employerOrderNo, false, 4)
            }
            OrderOperationEnum.EVALUATE//评价雇主
            -> {
                // Opens the form to leave an evaluation, while WATCH_EVALUATE below opens the
                // finished evaluation for the same order number.
                ARouter.getInstance()
                        .build("/worker/orderEvaluate")
                        .withString("ORDER_NO", mOrderStatusBean.value?.orderNo)
                        .navigation()
            }
            OrderOperationEnum.WATCH_EVALUATE//查看评价
            -> {
                ARouter.getInstance()
                        .build("/worker/orderEvaluateFinish")
                        .withString("ORDER_NO", mOrderStatusBean.value?.orderNo)
                        .navigation()
            }
            OrderOperationEnum.REPLACE_SEND//代招转发
            -> {
                // Loads the employer's order detail first, then asks to switch to the employer
                // role, then opens order creation prefilled with that detail.
                launchLoadingDialog(
                        view.context,
                        {
                            OrderRepository.getEmployerOrderDetail(mOrderStatusBean.value?.employerOrderNo
                                    ?: "")
                        },
                        {
                            // The error text comes from the first component of the failure result,
                            // or is empty if there is none.
                            view.context.showCustomToast(it?.first ?: "")
                        },
                        { bean ->
                            view.context.showHintDialog("是否切换雇主身份",
                                    "代招转发需要您切换至雇主身份，请确认是否切换?",
                                    null,
                                    "取消",
                                    "切换"
                            ) {
                                if (it == 1) {
                                    ARouter.getInstance()
                                            .build("/app/home")
                                            .withString("action", "changeEmployer")
                                            .navigation(view.context, object : NavigationCallback {
                                                // Only onArrival acts; lost, found and interrupted
                                                // navigations do nothing.
                                                override fun onLost(postcard: Postcard?) {

                                                }

                                                override fun onFound(postcard: Postcard?) {

                                                }

                                                override fun onInterrupt(postcard: Postcard?) {

                                                }

                                                // Runs after the home screen has taken the
                                                // changeEmployer action, so the order-creation
                                                // screen opens in the employer role.
                                                override fun onArrival(postcard: Postcard?) {
                                                    //跳转到创建订单
                                                    bean?.apply {
                                                        // The channel list is emptied before the detail is
                                                        // handed on; a null bean is passed through as null.
                                                        this.channelListVOList = mutableListOf()
                                                    }
                                                    ARouter.getInstance()
                                                            .build("/employer/orderCreate")
                                                            .withSerializable("orderInfo", bean)
                                                            .withInt("orderType", 0)
                                                            .navigation()
                                                }

                                            })

                                }
                            }.show()
                        }
                )
            }
            OrderOperationEnum.CHAT_GROUP//聊天群
            -> {
                // Opens the order's group chat using the group id and name from the loaded status.
                ARouter.getInstance()
                        .build("/chat/chatParent")
                        .withString("groupId", mOrderStatusBean.value?.groupFinishId)
                        .withString("name", mOrderStatusBean.value?.groupFinishName)
                        .navigation()
            }
            OrderOperationEnum.APPLY_COMPLETE//申请完工
            -> {
                // Sends both the worker order number and the employer order number to the
                // completion request screen.
                ARouter.getInstance()
                        .build("/worker/orderApplyCompletion")
                        .withString("ORDER_NO", mOrderStatusBean.value?.orderNo)
                        .withString("employerOrderNo", mOrderStatusBean.value?.employerOrderNo)
                        .navigation()
            }
            OrderOperationEnum.PAY//支付保证金
            -> {
                // Same bond popup gate as OFFER; a true result opens the deposit payment screen
                // for this order.
                view.context.bondHintPopupWindow {
                    //结果回调 有就跳转 无就取消
                    if (it) {
                        ARouter.getInstance()
                                .build("/worker/OrderPayActivity")
                                .withString("ORDER_NO", mOrderStatusBean.value?.orderNo)
                                .navigation()
                    }
                }
            }
        }
    }
}
