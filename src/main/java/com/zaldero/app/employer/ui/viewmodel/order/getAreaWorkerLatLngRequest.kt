/*
 * Defers a repository query for worker marker positions within a given range of a latitude and
 * longitude, in a given area.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * A null areaCode becomes an empty string.
 */
fun getAreaWorkerLatLngRequest(areaCode: String?, lat: Double, lng: Double, range: Double): suspend CoroutineScope.() -> Response<BaseResponseBean<WorkerMarkerLatLngBean>> =
    { EmployerOrderRepository.getAreaWorkerLatLng(areaCode.orEmpty(), lat, lng, range) }
