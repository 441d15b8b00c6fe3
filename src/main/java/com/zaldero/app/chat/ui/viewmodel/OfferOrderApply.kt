package com.zaldero.app.chat.ui.viewmodel

import com.amap.api.maps.model.LatLng
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.OfferApplyBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import java.math.BigDecimal
import retrofit2.Response

suspend fun offerOrderApply(
    orderNo: String,
    offerWay: Int,
    workerSalary: BigDecimal,
    welfareDemand: String,
    commissioner: String,
    latLng: LatLng?
): Response<BaseResponseBean<OfferApplyBean>> {
    // A null latLng is handed to the repository as null, and the response comes back unchanged.
    return ChatRepository.offerOrderApply(orderNo, offerWay, workerSalary, welfareDemand, commissioner, latLng)
}
