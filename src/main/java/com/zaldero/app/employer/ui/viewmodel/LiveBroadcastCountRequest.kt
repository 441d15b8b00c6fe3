/*
 * Fetches the live broadcast count for one area code as a suspend call to EmployerHomeRepository.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求直播数量
 */
suspend fun liveBroadcastCountRequest(areaCode: String): Response<BaseResponseBean<Int>> {
    // areaCode is passed through with no check.
    return EmployerHomeRepository.getLiveBroadcastCount(areaCode)
}
