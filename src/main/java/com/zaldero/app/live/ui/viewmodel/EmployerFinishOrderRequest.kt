/*
 * Suspends on the repository's employerFinishOrder call for one order number and returns its
 * result.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

private suspend fun employerFinishOrderRequest(orderNo: String) =
    LiveRepository.employerFinishOrder(orderNo)
