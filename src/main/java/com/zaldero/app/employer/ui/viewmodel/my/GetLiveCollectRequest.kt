/*
 * Requests one page of collected live rooms, passing page number and size straight to the
 * repository, and returns the raw Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun EmployerMyViewModel.getLiveCollectRequest(pageNum: Int, pageSize: Int):
        Response<BaseResponseBean<EmployerLiveCollectBean>> {
    return EmployerMyRepository.getLiveCollect(pageNum, pageSize)
}
