/*
 * Handles a failed host recommendation request only by stopping the refresh spinner when a layout
 * is given; pair is not read.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.bean.find.LiveRecommendBean

private suspend fun WorkerFindOrderViewModel.onHostRecommendListError(refresh: SwipeRefreshLayout?, pair: Pair<String?, BaseResponseBean<List<LiveRecommendBean>>>) {
    refresh?.isRefreshing = false
}
