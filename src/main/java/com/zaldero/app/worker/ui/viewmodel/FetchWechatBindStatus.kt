/*
 * Suspends on WorkerRepository.getWechatBindStatus and returns the raw Retrofit Response carrying
 * a UserBindTypeBean, leaving status checks to callers.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

/**
 * 获取微信绑定状态 API 函数
 */
suspend fun fetchWechatBindStatus(): Response<BaseResponseBean<UserBindTypeBean>> {
    return WorkerRepository.getWechatBindStatus()
}
