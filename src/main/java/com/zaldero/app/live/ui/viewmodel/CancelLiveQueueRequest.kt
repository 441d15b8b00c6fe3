/*
 * Forwards the order number to LiveRepository.employerCancelLiveQueue and returns that call's
 * result unchanged.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun cancelLiveQueueRequest(orderNo: String) = LiveRepository.employerCancelLiveQueue(orderNo)
