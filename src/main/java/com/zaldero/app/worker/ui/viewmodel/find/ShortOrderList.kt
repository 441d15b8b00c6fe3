/*
 * Stops the refresh spinner, then stores a loaded order list in the view model.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.widget.SwipeRefreshLayout

internal fun handleShortOrderList(
    list: List<OrderBean>?,
    refreshLayout: SwipeRefreshLayout?,
    orderGetType: Int,
    viewModel: WorkerFindOrderViewModel
) {
    refreshLayout?.isRefreshing = false
    // Type 1 goes to the nearly list; every other type goes to the newly list.
    if (orderGetType == 1) viewModel.mNearlyOrderList.value =
        list else viewModel.mNewlyOrderList.value = list
}
