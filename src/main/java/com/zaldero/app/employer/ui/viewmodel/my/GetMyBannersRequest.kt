/*
 * Suspends while EmployerHomeRepository.getHomeBanner fetches banners for the given seat and
 * useRange, then returns the Retrofit response as is, leaving status and body checks to the
 * caller.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.HomeBannerBean
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository
import retrofit2.Response

suspend fun getMyBannersRequest(
    seat: String,
    useRange: String
): Response<BaseResponseBean<List<HomeBannerBean>>> {
    return EmployerHomeRepository.getHomeBanner(seat, useRange)
}
