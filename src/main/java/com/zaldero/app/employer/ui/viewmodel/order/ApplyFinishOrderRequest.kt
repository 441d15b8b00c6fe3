/*
 * Two repository entry points for finishing an order: the top-level function sends only the order
 * number, while the class stores an order number and status and forwards both from request.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 *    desc   : 申请结束订单
 */
suspend fun applyFinishOrderRequest(orderNo: String) =
        EmployerOrderRepository.applyFinishOrder(orderNo)

/**
 * 申请订单完成请求
 */
class ApplyFinishOrderRequest(private val orderNo: String, private val status: Int) {
    /**
     * 请求申请完成订单
     */
    suspend fun request(): Response<BaseResponseBean<Any>> {
        return EmployerOrderRepository.handlerApplyFinishOrder(orderNo, status)
    }
}
