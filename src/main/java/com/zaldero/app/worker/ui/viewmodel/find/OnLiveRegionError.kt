/*
 * Handles a live region failure with an empty body, so pair is not read and no state changes.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.LiveRegionBean

private suspend fun WorkerFindOrderViewModel.onLiveRegionError(pair: Pair<String?, BaseResponseBean<List<LiveRegionBean>>>) {
}
