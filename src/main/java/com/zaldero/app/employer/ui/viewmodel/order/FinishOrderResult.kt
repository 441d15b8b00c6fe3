/*
 * Handler for the finish-order result that takes a scope and a string/response pair, but the body
 * does nothing with them.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair

fun onFinishOrderResult(coroutineScope: CoroutineScope, pair: Pair<String, BaseResponseBean<OrderInfoBean>>) {
}
