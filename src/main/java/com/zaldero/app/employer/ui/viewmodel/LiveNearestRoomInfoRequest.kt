/*
 * Fetches the live room nearest a point, given adCode plus latitude and longitude, as a suspend
 * call to EmployerHomeRepository.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求附近直播间
 */
suspend fun liveNearestRoomInfoRequest(
    adCode: String,
    latitude: Double,
    longitude: Double
): Response<BaseResponseBean<LiveNearestRoomInfo>> {
    // Arguments keep their order, latitude before longitude, and the raw Response goes back
    // unchanged.
    return EmployerHomeRepository.getLiveNearestRoomInfo(adCode, latitude, longitude)
}
