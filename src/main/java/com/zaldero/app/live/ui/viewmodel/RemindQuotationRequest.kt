/*
 * Passes the given IM id and the view model's mRoomId to LiveRepository.remindQuotation and
 * returns its raw Retrofit response, from a coroutine.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

internal suspend fun LiveViewModel.remindQuotationRequest(imId: String):
        Response<BaseResponseBean<Any>> {
    return LiveRepository.remindQuotation(
        imId,
        mRoomId
    )
}
