/*
 * Suspending pass-through to EmployerHomeRepository.getUserBingStatus that returns the Retrofit
 * response without reading its status or body.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean

import retrofit2.Response

import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 获取用户绑定状态。
 */
suspend fun fetchUserBindStatus(): Response<BaseResponseBean<UserBindTypeBean>> {
    return EmployerHomeRepository.getUserBingStatus()
}
