/*
 * Sends a quotation reminder through LiveRepository and returns the raw Retrofit response for the
 * caller to check.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

suspend fun LiveViewModel.employerRemindQuotation(
    imId: String
): Response<BaseResponseBean<Any>> {
    // The room id is taken from the view model's mRoomId.
    return LiveRepository.employerRemindQuotation(imId, mRoomId)
}
