/*
 * Forwards a kick for the given IM id and time to the repository, adding this view model's room
 * id.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

internal suspend fun LiveViewModel.hostKickRequest(imId: String, time: Int): Response<BaseResponseBean<Any>> = LiveRepository.hostKick(imId, mRoomId, time)
