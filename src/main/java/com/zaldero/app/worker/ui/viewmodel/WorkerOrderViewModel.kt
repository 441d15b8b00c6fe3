/*
 * Fetches the worker's orders, splits them into status tabs held in LiveData, and turns order-card
 * button taps into navigation or server actions. getWorkerOrderList loads the list through
 * WorkerRepository and hands the result to operateOrderDate, which stamps each order with a stored
 * server time and fills the four filtered lists. The button handlers choose an action from the
 * tapped view's tag. Refunding a margin or deleting an order posts a WORKER_ORDER_LIST_REFRESH
 * event on success, so a subscriber can reload the list.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.WorkerOrderBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

class WorkerOrderViewModel: BaseViewModel() {

    /**
     * Holds every fetched order unfiltered; the four lists below are subsets derived from the same
     * list in operateOrderDate.
     */
    val allOrderList = MutableLiveData<List<WorkerOrderBean>>()

    //待确认 待支付
    val waitList = MutableLiveData<MutableList<WorkerOrderBean>>()

    //待开工
    val waitStartList = MutableLiveData<MutableList<WorkerOrderBean>>()

    //待完工
    val waitCompleteList = MutableLiveData<MutableList<WorkerOrderBean>>()

    //待点评
    val waitFinishList = MutableLiveData<MutableList<WorkerOrderBean>>()

    /**
     * Tracks the running list request so a new request can cancel it.
     */
    private var mOrderListJob: Job? = null
    fun getWorkerOrderList(context: Context, refreshLayout: SwipeRefreshLayout? = null) {
        // Cancelling the earlier request keeps a slower older response from overwriting the result
        // of a newer refresh.
        mOrderListJob?.cancel()
        mOrderListJob = launch(
            {
                WorkerRepository.getWorkerOrderList()
            },
            {
                // The refresh spinner is stopped on both failure and success, so it never stays
                // spinning after a pull-to-refresh.
                refreshLayout?.isRefreshing = false
                // A toast appears only when the error carries a non-null message.
                it.first?.let { message ->
                    context.showCustomToast(message)
                }
            },
            {
                refreshLayout?.isRefreshing = false
                //数据处理
                operateOrderDate(it)
            }
        )
    }

    /**
     * A null list is ignored, so every LiveData here keeps its previous value rather than being
     * cleared.
     */
    internal fun operateOrderDate(orderList: List<WorkerOrderBean>?) {
        orderList?.let {
            // Every order gets the same timestamp read from MMKV under "SERVICE_TIMESTAMP",
            // falling back to 0 when none is stored or MMKV is unavailable.
            it.forEach { bean ->
                bean.sysTime = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L
            }
            // allOrderList is assigned before the filtered lists, so its observers fire first.
            allOrderList.value = it
            //待确认 待支付: 付款状态为定金待付款 && 订单状态为待接单 || （定金支付为必填项 && 订单状态为待接单）
            waitList.value = it.filter { bean ->
                //付款状态: 定金待付款、30
                var isDepositWaitPay = bean.payStatus == 30
                //订单状态: 待接单、10
                var isOrderWaitAccept = bean.orderStatus == 10

                //付款状态: 定金待付款、30
                isDepositWaitPay = isDepositWaitPay && isOrderWaitAccept

                //定金支付是否为必填项: 是
                isDepositWaitPay = isDepositWaitPay || (bean.depositType == 1 && isOrderWaitAccept)

                // An order qualifies only while orderStatus is 10, and then if payStatus is 30 or
                // depositType is 1. For example, payStatus 20 with depositType 1 and orderStatus
                // 10 is kept, while payStatus 30 with orderStatus 30 is dropped.
                isDepositWaitPay
            }.toMutableList()

            //待开工
            waitStartList.value = it.filter { bean ->
                bean.orderStatus == 30 && bean.isWaitStart()
            }.toMutableList()

            //待完工
            waitCompleteList.value = it.filter { bean ->
                bean.orderStatus == 30 && bean.isWaitCompleted()
            }.toMutableList()

            //待点评
            waitFinishList.value = it.filter { bean ->
                bean.orderStatus == 40
            }.toMutableList()
        }
    }

    /**
     * 底部操作栏主按钮操作
     */
    fun mainBtnOperate(order: WorkerOrderBean, view: View) {
        // The action comes from the view's tag, compared against OrderOperationEnum values; any
        // other tag does nothing.
        when(view.tag) {
            OrderOperationEnum.PAY -> {
                // The pay screen opens only when the popup's callback reports true.
                view.context.bondHintPopupWindow {
                    if (it) {
                        ARouter.getInstance().build("/worker/OrderPayActivity")
                            .withString("ORDER_NO", order.orderNo)
                            .navigation()
                    }
                }
            }
            OrderOperationEnum.WAIT_ORDER -> {
                ARouter.getInstance().build("/worker/orderStatus")
                    .withString("ORDER_NO", order.orderNo)
                    .navigation()
            }
            OrderOperationEnum.CHAT_GROUP -> {
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", order.groupFinishId)
                    .withString("name", order.groupFinishName)
                    .navigation()
            }
            OrderOperationEnum.EVALUATE -> {
                ARouter.getInstance().build("/worker/orderEvaluate")
                    .withString("ORDER_NO", order.orderNo)
                    .navigation()
            }
            OrderOperationEnum.WATCH_EVALUATE -> {
                ARouter.getInstance().build("/worker/orderEvaluateFinish")
                    .withString("ORDER_NO", order.orderNo)
                    .navigation()
            }
            OrderOperationEnum.ENTER_LIVE -> {
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId",
                        if (order.groupLiveId == null) {
                            null
                        } else {
                            // The room id is the text before the first underscore; "12_ab" gives
                            // "12". split always returns at least one element, so get(0) cannot go
                            // out of range, and an id without "_" is passed whole.
                            order.groupLiveId?.split("_")?.get(0)
                        }
                    )
                    .navigation()
            }
        }
    }

    /**
     * 底部操作栏副按钮操作
     */
    fun secondaryBtnOperate(context: Context, order: WorkerOrderBean, view: View) {
        // Tags other than these three are ignored.
        when(view.tag) {
            OrderOperationEnum.APPLY_COMPLETE -> {
                ARouter.getInstance().build("/worker/orderApplyCompletion")
                    .withString("ORDER_NO", order.orderNo)
                    .withString("employerOrderNo", order.employerOrderNo)
                    .navigation()
            }
            OrderOperationEnum.BACK_MARGIN -> {
                backMargin(context, order)
            }
            OrderOperationEnum.DELETE -> {
                deleteOrder(context, order)
            }
        }
    }

    /**
     * 退还保证金
     */
    private fun backMargin(context: Context, order: WorkerOrderBean) {
        // The request runs with a loading dialog. A missing orderNo is sent as an empty string
        // instead of aborting the call.
        launchLoadingDialog(
            context = context,
            block = {
                WorkerRepository.backMargin(order.orderNo?:"")
            },
            error = {
                it.first?.let { message ->
                    context.showCustomToast(message)
                }
            },
            success = {
                context.showCustomToast("保证金退还成功!")
                //刷新订单列表数据
                EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
            }
        )
    }

    /**
     * 删除订单
     */
    private fun deleteOrder(context: Context, order: WorkerOrderBean) {
        // The delete request runs only when the user taps the right-hand button of this
        // confirmation dialog; the left-hand button just closes it.
        CustomDialog.Builder(context)
            .setTitle("确认删除此订单？")
            .setTitleTextColor(context.color(R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("订单删除后将无法恢复")
            .setContentTextColor(context.color(R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("删除")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                // The dialog is dismissed before the request starts, so only the loading dialog
                // stays on screen while the deletion runs.
                launchLoadingDialog(
                    context = context,
                    block = {
                        WorkerRepository.deleteOrder(orderNo = order.orderNo ?: "")
                    },
                    error = {
                        it.first?.let { message ->
                            context.showCustomToast(message)
                        }
                    },
                    success = {
                        EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
                        context.showCustomToast("删除成功")
                    }
                )
            }
            .build()
            .show()
    }
}
