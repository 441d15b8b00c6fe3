/*
 * Fetches a live order's detail by order number through getLivePerfectOrderDetail, unlike the
 * employer variant in this package, and returns the Retrofit response as is.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/** 获取直播订单详情 协程请求方法 */
internal suspend fun fetchLivePerfectOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
    return EmployerOrderRepository.getLivePerfectOrderDetail(orderNo)
}
