/*
 * Hands orderNo to EmployerOrderRepository.getOrderApplyFinish and returns its Retrofit Response
 * unchanged, so callers must invoke it from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.ApplyFinishBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * 请求订单申请完成
 *
 * @param orderNo String
 * @return Response<BaseResponseBean<ApplyFinishBean>>
 */
suspend fun OrderViewModel.requestOrderApplyFinish(orderNo: String): Response<BaseResponseBean<ApplyFinishBean>> {
    return EmployerOrderRepository.getOrderApplyFinish(orderNo)
}
