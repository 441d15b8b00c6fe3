/*
 * Cancels a perfect order through LiveRepository, passing the order number together with this view
 * model's mRoomId.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun LiveViewModel.cancelPerfectOrderRequest(orderNo: String) = LiveRepository.employerCancelPerfectOrder(orderNo, this.mRoomId)
