/*
 * Suspending join-group request; all three arguments, including the nullable groupA, go to the
 * repository unchanged and its response is returned.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

import retrofit2.Response

/**
 * 进行行为，申请加群
 */
suspend fun fetchJoinGroup(
    groupId: String,
    imId: Long,
    groupA: Boolean?
): Response<BaseResponseBean<JoinGroupBean>> {
    return WorkerRepository.joinGroup(groupId, imId, groupA)
}
