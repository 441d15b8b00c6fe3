/*
 * Suspending pass-through that returns LiveRepository's live order response directly, so it must
 * be called from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

/**
 * 获取我的直播订单列表。
 */
suspend fun fetchMyLiveOrder(): Response<BaseResponseBean<MutableList<EmployerOrderBean>>> {
    return LiveRepository.getMyOrders()
}
