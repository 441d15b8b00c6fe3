package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * Coordinates and address are passed through as given, with no range check.
 */
suspend fun mapTop(
    id: String,
    lat: Double,
    lng: Double,
    address: String
): Response<BaseResponseBean<Any>> {
    return ChatRepository.mapTop(id, lat, lng, address)
}
