/*
 * Reports an order process result by toasting first when it is non-null; the response bean in
 * second is never read.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.status.OrderProcessBean

internal fun handleOrderProcessResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<MutableList<OrderProcessBean>>>
) {
    result.first?.let { context.showCustomToast(it) }
}
