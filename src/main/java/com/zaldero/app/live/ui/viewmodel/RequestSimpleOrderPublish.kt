/*
 * Publishes a simple order through the repository, tagged with the view model's current room id,
 * and returns the raw response.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

private suspend fun LiveViewModel.requestSimpleOrderPublish(order: SimpleOrder): Response<BaseResponseBean<String>> =
    LiveRepository.employerSimpleOrderPublish(order, mRoomId)
