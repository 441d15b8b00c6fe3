/*
 * Shows the pair's message as a toast when there is one, stops the refresh spinner and empties one
 * order list in the view model.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout

import kotlin.Pair

internal fun handleShortOrderResult(
    pair: Pair<String?, BaseResponseBean<List<OrderBean?>?>?>,
    refreshLayout: SwipeRefreshLayout?,
    orderGetType: Int,
    viewModel: WorkerFindOrderViewModel,
    context: Context?
) {
    val first = pair.first
    if (null != first) {
        showCustomToast(context, first)
    }
    refreshLayout?.isRefreshing = false
    // The response in the pair's second value is never read; type 1 clears the nearly list and any
    // other type clears the newly list.
    if (orderGetType == 1) viewModel.mNearlyOrderList.value =
        ArrayList() else viewModel.mNewlyOrderList.value = ArrayList()
}
