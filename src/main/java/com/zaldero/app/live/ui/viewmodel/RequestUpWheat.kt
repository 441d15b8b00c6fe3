/*
 * Sends the employer up-wheat request for an order in a live room and returns the raw response.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

private suspend fun requestUpWheat(liveId: String, orderNo: String): Response<BaseResponseBean<Any>> =
    LiveRepository.employerUpWheat(liveId, orderNo)
