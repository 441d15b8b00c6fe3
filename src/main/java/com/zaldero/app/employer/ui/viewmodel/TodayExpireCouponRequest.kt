/*
 * Fetches the coupons expiring today as a suspend call that delegates to EmployerHomeRepository.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求今日到期的优惠券
 */
suspend fun todayExpireCouponRequest(): Response<BaseResponseBean<List<HomeCouponBean>>> {
    // The Retrofit Response is returned unwrapped, so status checks fall to the caller.
    return EmployerHomeRepository.getListTodayExpireCoupon()
}
