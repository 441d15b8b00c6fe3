/*
 * Passes a live-room id and status flag unchanged to the repository's collect call and returns the
 * raw Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun EmployerMyViewModel.collectLiveRoomRequest(liveId: Long, status: Int):
        Response<BaseResponseBean<Boolean>> {
    return EmployerMyRepository.collectLiveRoom(liveId,status)
}
