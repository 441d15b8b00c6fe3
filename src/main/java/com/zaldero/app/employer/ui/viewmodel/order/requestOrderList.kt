/*
 * Fetches the order list through EmployerOrderListRepository, unlike the other requests here,
 * which use EmployerOrderRepository; it takes no paging or filter arguments and returns the
 * Response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import retrofit2.Response

/**
 * 获取订单列表
 *
 * @return Response<BaseResponseBean<List<EmployerOrderBean>>>
 */
suspend fun OrderViewModel.requestOrderList(): Response<BaseResponseBean<List<EmployerOrderBean>>> {
    return EmployerOrderListRepository.getOrderList()
}
