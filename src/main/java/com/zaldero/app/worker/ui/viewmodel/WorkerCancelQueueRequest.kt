/*
 * Cancels the order's queue through LiveRepository rather than WorkerRepository, returning its
 * result.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun workerCancelQueueRequest(orderNo: String) = LiveRepository.cancelQueue(orderNo)
