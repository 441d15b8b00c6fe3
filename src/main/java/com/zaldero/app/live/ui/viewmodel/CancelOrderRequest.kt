/*
 * Forwards the order number to LiveRepository.employerOrderCancel and returns that call's result
 * unchanged.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun cancelOrderRequest(orderNo: String) = LiveRepository.employerOrderCancel(orderNo)
