package com.zaldero.app.worker.ui.viewmodel.order

import com.amap.api.maps.model.LatLng
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.OfferApplyBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import java.math.BigDecimal

import retrofit2.Response

/**
 * 报价申请
 * @param orderNo String 订单号
 * @param offerWay int 计费
 * @param workerSalary BigDecimal 单价
 * @param welfareDemand String 福利需求
 * @param commissioner String 经纪人
 * @param latLng LatLng 我的坐标
 */
suspend fun offerOrderApply(
    orderNo: String,
    offerWay: Int,
    workerSalary: BigDecimal,
    welfareDemand: String,
    commissioner: String,
    latLng: LatLng
): Response<BaseResponseBean<OfferApplyBean>>{
    // Arguments go through unchanged and in order; workerSalary stays BigDecimal, so decimal
    // prices keep exact digits.
    return OrderRepository.offerOrderApply(
        orderNo,
        offerWay,
        workerSalary,
        welfareDemand,
        commissioner,
        latLng
    )
}
