/*
 * Suspending pass-through from WorkerMyViewModel to the repository's like-state update.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

import retrofit2.Response

suspend fun WorkerMyViewModel.requestReviseLikeState(
    bbsId: Long,
    bbsType: Int,
    praiseStatus: Int
): Response<BaseResponseBean<Boolean>> {
    // Arguments keep their order, and the Retrofit Response comes back unchecked for callers to
    // inspect.
    return WorkerMyRepository.reviseLikeState(
        bbsId,
        bbsType,
        praiseStatus
    )
}
