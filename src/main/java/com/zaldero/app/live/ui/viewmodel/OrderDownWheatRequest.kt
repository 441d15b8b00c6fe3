/*
 * Suspend extension on LiveViewModel that sends an order-down-wheat request for a live room.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

internal suspend fun LiveViewModel.orderDownWheatRequest(liveId: String?): Response<BaseResponseBean<Any>> {
    // A null liveId falls back to this view model's mRoomId.
    return LiveRepository.employerOrderDownWheat(liveId ?: mRoomId)
}
