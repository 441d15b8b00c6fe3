/*
 * Passes the order number to the repository's cancel-queue call and returns its result as is.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun workerCancelQueueRequest(orderNo: String) =
    LiveRepository.cancelQueue(orderNo)
