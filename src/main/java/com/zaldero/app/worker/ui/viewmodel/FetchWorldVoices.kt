/*
 * Suspending fetch of world voice data; the repository's Retrofit response is returned as is, so
 * callers check success and body.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

import retrofit2.Response

/**
 * 访问接口，获取世界之音信息
 */
suspend fun fetchWorldVoices(): Response<BaseResponseBean<HomeWorldVoiceBean>> {
    return WorkerRepository.getWorldVoice()
}
