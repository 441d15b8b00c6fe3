/*
 * Suspending pass-through with no parameters to WorkerMyRepository.getWorkerInfo.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.MyInfoBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

import retrofit2.Response

suspend fun WorkerMyViewModel.requestWorkerInfo(): Response<BaseResponseBean<MyInfoBean>> {
    // The MyInfoBean Response comes back unchanged for callers to check and unwrap.
    return WorkerMyRepository.getWorkerInfo()
}
