/*
 * Fetches the user info of a seat's occupant through LiveRepository, keyed by the seat's imId and
 * the view model's room id.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

internal class LiveUserInfoFetcher(
    private val seatInfo: SeatInfo,
    private val model: LiveViewModel
) {
    suspend operator fun invoke(): Response<BaseResponseBean<UserinfoSeatBean>> {
        // mRoomId is read on each call, not when the fetcher is built; a null imId is sent as an
        // empty string.
        return LiveRepository.getLiveUserInfo(seatInfo.imId.orEmpty(), model.mRoomId)
    }
}
