/*
 * Handler for the nearby workers result that takes a scope and a string/list response pair, but
 * the body does nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair

fun onNearbyWorkersResult(coroutineScope: CoroutineScope, pair: Pair<String, BaseResponseBean<List<WorkerOrGroupBean>>>) {
}
