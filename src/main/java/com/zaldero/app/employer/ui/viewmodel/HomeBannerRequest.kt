/*
 * Fetches home-banner entries for a seat and use range, passing both strings unchanged to
 * EmployerHomeRepository and returning its Retrofit Response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.HomeBannerBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求首页轮播图
 */
suspend fun requestHomeBanner(seat: String, useRange: String): Response<BaseResponseBean<List<HomeBannerBean>>> {
    return EmployerHomeRepository.getHomeBanner(seat, useRange)
}
