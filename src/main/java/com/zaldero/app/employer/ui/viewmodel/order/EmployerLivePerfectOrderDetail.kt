/*
 * Suspending wrapper that lets a coroutine fetch an employer live order's detail by order number,
 * returning the repository's Retrofit response without checking its status or body.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/** 雇主端 获取直播订单详情 协程请求方法 */
internal suspend fun fetchEmployerLivePerfectOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
    return EmployerOrderRepository.getEmployerLivePerfectOrderDetail(orderNo)
}
