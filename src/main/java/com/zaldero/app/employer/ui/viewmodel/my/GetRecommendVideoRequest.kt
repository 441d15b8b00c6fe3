/*
 * Suspends on EmployerMyRepository.getRecommendVideo and returns its Retrofit response untouched,
 * so the HTTP status and the video list are checked by the caller.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun getRecommendVideoRequest(): Response<BaseResponseBean<List<ForumVideoListBean>>> {
    return EmployerMyRepository.getRecommendVideo()
}
