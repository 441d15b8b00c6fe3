/*
 * Handles an order status result by toasting first when it is non-null and stopping the optional
 * refresh layout; the status bean in second is not read here.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.status.OrderStatusBean

internal fun handleOrderStatusResult(
    context: Context,
    refreshLayout: SwipeRefreshLayout?,
    result: Pair<String?, BaseResponseBean<OrderStatusBean>?>
) {
    result.first?.let { context.showCustomToast(it) }
    refreshLayout?.isRefreshing = false
}
