/*
 * Suspends on the repository's employerCancelUpWheat call for one order number and returns
 * whatever that call returns.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

private suspend fun employerCancelUpWheatRequest(orderNo: String) =
    LiveRepository.employerCancelUpWheat(orderNo)
