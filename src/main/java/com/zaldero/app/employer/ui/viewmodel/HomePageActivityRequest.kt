/*
 * Fetches the home page activity coupons as a suspend call that delegates to
 * EmployerHomeRepository.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求首页活动信息
 */
suspend fun homePageActivityRequest(): Response<BaseResponseBean<List<HomeCouponBean>>> {
    // The Retrofit Response is returned unwrapped, so HTTP status checks fall to the caller.
    return EmployerHomeRepository.getHomePageActivity()
}
