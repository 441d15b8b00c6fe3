package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

/**
 * LiveViewModel.hostChooseWorkerV2 的请求。
 */
internal suspend fun hostChooseWorkerV2Request(
    employerOrderNo: String,
    workerOrderNo: String
): Response<BaseResponseBean<Any>> = LiveRepository.hostChooseWorkerV2(
    employerOrderNo = employerOrderNo,
    workerOrderNo = workerOrderNo
)
