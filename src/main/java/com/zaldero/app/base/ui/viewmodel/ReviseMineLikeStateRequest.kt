/*
 * Sends the same like-state update as reviseLikeStateRequest, through the same
 * MyRepository.reviseLikeState call with identical arguments.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 点赞
 */
suspend fun reviseMineLikeStateRequest(
    bbsId: String,
    bbsType: Int,
    praiseStatus: Int
): Response<BaseResponseBean<Boolean>> {
    return MyRepository.reviseLikeState(bbsId, bbsType, praiseStatus)
}
