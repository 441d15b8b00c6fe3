/*
 * Handles the employer's reply to a cancel-order prompt: on type 1 it closes the order window,
 * then leaves the seat or leaves the queue.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.bean.live.EmployerOrderBean

/**
 * 雇主--取消订单回调
* */
class EmployerCancelOrderCallback(
        private val fragment: LiveFragment,
        private val order: EmployerOrderBean
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            fragment.mMyOrderWindow?.dismiss()
            if (order.queue == 0) { // 如果已经在麦上啦
                fragment.mViewModel.employerOrderDownWheat(fragment.mContext, order.liveId, )
            } else {
                // A nonzero queue value means the employer is still waiting, so the queue entry is
                // cancelled by order number rather than by live id.
                fragment.mViewModel.employerCancelLiveQueue(fragment.mContext, order.employerOrderNo)
            }
        }

    }

}
