/*
 * Passes orderNo to EmployerOrderRepository.getOrderEvaluate and returns its Response unchanged;
 * the List<EvaluateInfoBean> body type matches the pair that handleOrderEvaluateResult accepts.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * 请求订单评价
 *
 * @param orderNo String 订单编号
 * @return Response<BaseResponseBean<List<EvaluateInfoBean>>>
 */
suspend fun OrderViewModel.requestOrderEvaluate(orderNo: String): Response<BaseResponseBean<List<EvaluateInfoBean>>> {
    return EmployerOrderRepository.getOrderEvaluate(orderNo)
}
