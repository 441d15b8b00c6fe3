/*
 * Wraps LiveRepository.getMyOrders as a no-argument suspend call that returns the raw Retrofit
 * response of employer orders.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

private class MyOrdersFetcher {
    suspend operator fun invoke(): Response<BaseResponseBean<MutableList<EmployerOrderBean>>> {
        return LiveRepository.getMyOrders()
    }
}
