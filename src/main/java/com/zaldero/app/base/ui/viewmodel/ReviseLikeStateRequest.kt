/*
 * Changes a like state by forwarding bbsId, bbsType and praiseStatus unchanged to
 * MyRepository.reviseLikeState, and returns its Retrofit Response.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 点赞
 */
suspend fun reviseLikeStateRequest(
    bbsId: String,
    bbsType: Int,
    praiseStatus: Int
): Response<BaseResponseBean<Boolean>> {
    return MyRepository.reviseLikeState(bbsId, bbsType, praiseStatus)
}
