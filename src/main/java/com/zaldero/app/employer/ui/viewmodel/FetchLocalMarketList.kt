/*
 * Suspending pass-through that hands a local market query to EmployerHomeRepository and returns
 * its Retrofit response as is.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.LocalMarketBean

import retrofit2.Response

import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 获取当地市场列表。
 */
suspend fun fetchLocalMarketList(
    areaCode: String,
    lat: Double,
    lng: Double,
    type: Int?,
    searchName: String
): Response<BaseResponseBean<List<LocalMarketBean>>> {
    // Arguments keep their declared order, and a null type is forwarded unchanged.
    return EmployerHomeRepository.getLocalMarketList(
        areaCode,
        lat,
        lng,
        type,
        searchName
    )
}
