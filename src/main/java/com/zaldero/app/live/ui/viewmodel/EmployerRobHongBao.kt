/*
 * Passes a hong bao id straight to LiveRepository and returns the raw Retrofit response carrying a
 * LiveRobInfoBean.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

/**
 * The caller must check success and the body itself.
 */
suspend fun LiveViewModel.employerRobHongBao(hongBaoId: String): Response<BaseResponseBean<LiveRobInfoBean>> {
    return LiveRepository.employerRobHongBao(hongBaoId)
}
