/*
 * Suspending pass-through asking WorkerRepository for the LiveNearestRoomInfo tied to an area code
 * and a coordinate.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

suspend fun getLiveNearestRoomInfo(
    adCode: String,
    latitude: Double,
    longitude: Double
): Response<BaseResponseBean<LiveNearestRoomInfo>> {
    // Arguments are forwarded in the same order.
    return WorkerRepository.getLiveNearestRoomInfo(adCode, latitude, longitude)
}
