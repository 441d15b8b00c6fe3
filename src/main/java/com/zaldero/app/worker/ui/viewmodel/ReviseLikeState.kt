/*
 * Suspending call that passes bbsId, bbsType and praiseStatus to WorkerMyRepository rather than
 * WorkerRepository, returning its Boolean-body response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

import retrofit2.Response

/**
 * 修改点赞状态
 */
suspend fun reviseLikeState(
    bbsId: Long,
    bbsType: Int,
    praiseStatus: Int
): Response<BaseResponseBean<Boolean>> {
    return WorkerMyRepository.reviseLikeState(bbsId, bbsType, praiseStatus)
}
