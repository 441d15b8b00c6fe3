/*
 * Suspending pass-through that forwards a worker location query to EmployerHomeRepository and
 * returns its Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean

import retrofit2.Response

import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun fetchWorkerLatLng(
    lat: Double,
    lng: Double,
    code: String,
    range: Double
): Response<BaseResponseBean<WorkerMarkerLatLngBean>> {
    // lat, lng, code and range are passed in the same order they are declared.
    return EmployerHomeRepository.getWorkerLatLng(
        lat,
        lng,
        code,
        range
    )
}
