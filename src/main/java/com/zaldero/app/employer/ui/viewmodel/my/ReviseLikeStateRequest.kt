/*
 * Holds one like-status change and sends its three fields to the repository whenever the object is
 * invoked.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository

import retrofit2.Response

/**
 * @Description: 修改点赞状态
 */
internal class ReviseLikeStateRequest(
    internal val bbsId: String,
    internal val bbsType: Int,
    internal val praiseStatus: Int
) {
    /**
     * Returns the raw Retrofit response, so the HTTP status and body are not checked here.
     */
    internal suspend operator fun invoke(): Response<BaseResponseBean<Boolean>> {
        return EmployerMyRepository.reviseLikeState(bbsId, bbsType, praiseStatus)
    }
}
