/*
 * Requests the detail for one hongBaoId from the repository and returns the raw Retrofit response
 * without checking its status.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

internal suspend fun LiveViewModel.requestHongBaoDetail(hongBaoId: String): Response<BaseResponseBean<LiveRobInfoBean>> {
    return LiveRepository.getHongBaoDetail(hongBaoId)
}
