/*
 * Fetches local labour market info for a market id at a coordinate, as a suspend call to
 * EmployerHomeRepository.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.LocalMarketInfoBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求本地人力市场信息
 */
suspend fun localMarketInfoRequest(
    labourMarketId: Int,
    lat: Double,
    lng: Double
): Response<BaseResponseBean<LocalMarketInfoBean>> {
    // Passes labourMarketId, lat and lng in that order, and returns the raw Response unchanged.
    return EmployerHomeRepository.getLocalMarketInfo(labourMarketId, lat, lng)
}
