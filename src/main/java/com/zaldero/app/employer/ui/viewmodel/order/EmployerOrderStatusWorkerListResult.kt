/*
 * Receives a coroutine scope and a pair of a string and the order-status worker list response, but
 * the body uses neither.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.status.OrderStatusWorkerBean
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair

internal fun onEmployerOrderStatusWorkerListResult(coroutineScope: CoroutineScope, pair: Pair<String, BaseResponseBean<OrderStatusWorkerBean>>) {
}
