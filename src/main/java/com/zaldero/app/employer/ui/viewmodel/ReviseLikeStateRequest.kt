/*
 * Passes bbsId, bbsType and praiseStatus unchanged to EmployerMyRepository.reviseLikeState and
 * returns its Retrofit response, whose bean carries a Boolean.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun reviseLikeStateRequest(
    bbsId: String,
    bbsType: Int,
    praiseStatus: Int
): Response<BaseResponseBean<Boolean>> {
    return EmployerMyRepository.reviseLikeState(bbsId, bbsType, praiseStatus)
}
