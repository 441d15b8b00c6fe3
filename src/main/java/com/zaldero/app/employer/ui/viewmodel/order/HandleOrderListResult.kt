/*
 * Handles an order list error: it toasts the message in first if there is one, stops refreshing,
 * and publishes null as the list.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.order.EmployerOrderBean

internal fun handleOrderListResult(
    context: Context,
    refreshLayout: SwipeRefreshLayout?,
    viewModel: OrderViewModel,
    result: Pair<String?, BaseResponseBean<List<EmployerOrderBean>>?>
) {
    result.first?.let { context.showCustomToast(it) }
    refreshLayout?.isRefreshing = false
    // Observers receive null, not the previous list, and second is never read.
    viewModel.mOrderList.value = null
}
