/*
 * Handles events from the order status countdown view. A tap opens OrderProcessDialog with the
 * bean's process list, or an empty list if that list is null. When the countdown hits zero, an
 * order status reload is scheduled 2.5 seconds later.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.base.widget.order.OrderStatusTimeDownView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.OrderProcessBean
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.ui.dialog.OrderProcessDialog

/**
 * 订单状态页倒计时监听。
 */
internal class OrderStatusTimeDownListener(
    private val statusBean: OrderStatusBean,
    private val activity: OrderStatusActivity,
) : OrderStatusTimeDownView.OnTimeDownEventListener {
    override fun setOnTimeDownClick() {
        OrderProcessDialog(
            statusBean.workerOrderProcessVOList ?: ArrayList<OrderProcessBean>(),
        ).show(activity.supportFragmentManager, "订单流程")
    }

    override fun onTimeZeroEvent() {
        // The 2500 ms delay is posted on the order_time_down view, so the reload runs from that
        // view's UI-thread queue.
        activity.findViewById<OrderStatusTimeDownView>(R.id.order_time_down).postDelayed({
            activity.mViewModel.getWorkerOrderStatus(activity.mContext)
        }, 2500)
    }
}
