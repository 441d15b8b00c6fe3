/*
 * Returns the Retrofit Response from EmployerOrderRepository.getOrderContentTemplate as is, with
 * no status or body check; its body type matches the bean that handleOrderContentTemplateResult
 * receives.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * 请求获取订单的内容模板
 *
 * @return Response<BaseResponseBean<List<OrderContentTemplateBean>>>
 */
suspend fun OrderViewModel.requestOrderContentTemplate(): Response<BaseResponseBean<List<OrderContentTemplateBean>>> {
    return EmployerOrderRepository.getOrderContentTemplate()
}
