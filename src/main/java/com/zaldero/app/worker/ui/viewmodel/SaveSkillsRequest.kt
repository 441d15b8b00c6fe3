/*
 * Suspending pass-through that sends the skill item list to WorkerMyRepository.saveSkills.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

import retrofit2.Response

suspend fun WorkerMyViewModel.requestSaveSkills(list: MutableList<SkillBean.Item>): Response<BaseResponseBean<Any>> {
    // The Retrofit Response comes back unchanged, so callers check whether it succeeded.
    return WorkerMyRepository.saveSkills(list)
}
