/*
 * Suspending pass-through returning WorkerRepository.getListTodayExpireCoupon's Retrofit response,
 * whose wrapped body is a read-only List of HomeCouponBean, from a coroutine.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

suspend fun getListTodayExpireCoupon(): Response<BaseResponseBean<List<HomeCouponBean>>> {
    return WorkerRepository.getListTodayExpireCoupon()
}
