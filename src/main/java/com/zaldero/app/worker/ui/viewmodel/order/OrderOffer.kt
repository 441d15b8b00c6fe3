package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 *
 * @param orderNo String 订单号
 * @param offerWay Int 计费
 * @param workerSalary Int 单价
 * @param welfareDemand String 福利需求
 * @param commissioner String 经纪人
 */
suspend fun orderOffer(
    orderNo: String,
    offerWay: Int,
    workerSalary: Int,
    welfareDemand: String,
    commissioner: String
): Response<BaseResponseBean<String>> {
    // The salary is a whole Int here, so fractional prices cannot be sent through this call.
    return OrderRepository.orderOffer(orderNo, offerWay, workerSalary, welfareDemand,commissioner)
}
