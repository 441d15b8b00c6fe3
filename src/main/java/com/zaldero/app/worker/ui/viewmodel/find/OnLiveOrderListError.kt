/*
 * Handles a failed live order request by stopping the refresh spinner, clearing the order list and
 * showing the error message as a toast.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout

private suspend fun WorkerFindOrderViewModel.onLiveOrderListError(refresh: SwipeRefreshLayout?, context: Context, pair: Pair<String?, BaseResponseBean<LiveOrderBean>>) {
    refresh?.isRefreshing = false
    // Setting null lets observers of mLiveOrderList see the failure.
    mLiveOrderList.value = null
    // A null message shows no toast.
    pair.first?.let { context.showCustomToast(it) }
}
