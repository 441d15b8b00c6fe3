/*
 * Receives the error message and response bean from a failed nearby-worker search.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.WorkerOrGroupBean

private fun onSearchNearbyWorkersFailed(pair: Pair<String?, BaseResponseBean<MutableList<WorkerOrGroupBean>?>>) {
    // Failures are silently ignored here.
}
