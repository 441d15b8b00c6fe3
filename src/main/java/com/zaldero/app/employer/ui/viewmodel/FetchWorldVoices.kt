/*
 * Suspending pass-through that fetches the home WorldVoice data from EmployerHomeRepository and
 * returns the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean

import retrofit2.Response

import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 获取首页 WorldVoice 信息。
 */
suspend fun fetchWorldVoices(): Response<BaseResponseBean<HomeWorldVoiceBean>> {
    return EmployerHomeRepository.getWorldVoice()
}
