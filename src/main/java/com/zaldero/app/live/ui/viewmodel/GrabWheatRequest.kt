/*
 * Suspend wrapper that passes a live id and type to the repository's grab-wheat call.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

/**
 * Returns the raw Retrofit response without checking its status or body.
 */
internal suspend fun grabWheatRequest(liveId: String, type: Int): Response<BaseResponseBean<Boolean>> {
    return LiveRepository.employerGrabWheat(liveId, type)
}
