/*
 * Suspend request block that sends the room settings through LiveRepository.roomSettings and
 * returns the Retrofit Response unchanged, with no error handling of its own.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

// 房间设置（背景、封面、标签、名称）
internal class RoomSettingsRequest(
    private val background: String,
    private val cover: String,
    private val viewModel: LiveViewModel,
    private val tag: String,
    private val name: String
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(p1: CoroutineScope): Response<BaseResponseBean<Any>> {
        // Arguments go in the order background, cover, room id, tag, name; mRoomId is read when
        // invoke runs, not when the object is built.
        return LiveRepository.roomSettings(
            background,
            cover,
            viewModel.mRoomId,
            tag,
            name
        )
    }
}
