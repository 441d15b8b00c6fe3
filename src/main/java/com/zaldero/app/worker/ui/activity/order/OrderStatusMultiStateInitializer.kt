/*
 * Supplies a new default XEGMultiState on every invocation as a zero-argument function object.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.base.widget.multistate.XEGMultiState

/**
 * 订单状态页多状态视图初始化。
 */
internal object OrderStatusMultiStateInitializer : () -> XEGMultiState {
    override fun invoke(): XEGMultiState = XEGMultiState()
}
