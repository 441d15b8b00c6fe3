/*
 * Receives the offer-list fetch result, a message paired with a HomeWindowBean response, and takes
 * no action on it.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeWindowBean

import kotlinx.coroutines.CoroutineScope

internal fun onOfferListCompleted(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<HomeWindowBean>>
) {
    // Nothing to handle here.
}
