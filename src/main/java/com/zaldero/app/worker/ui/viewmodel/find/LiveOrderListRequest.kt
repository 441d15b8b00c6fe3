/*
 * Requests one page of live orders for an area and sub-area, passing price bounds, offer type and
 * an optional date to WorkerRepository.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

private suspend fun WorkerFindOrderViewModel.requestLiveOrderList(areaCode: String, areaDetailCode: String, max: Int?, min: Int?, offerType: Int?, pageNum: Int, pageSize: Int): Response<BaseResponseBean<LiveOrderBean>> {
    // Each bound becomes a Double, so min = 50 is sent as 50.0, and a null bound or calendar is
    // sent as null.
    return WorkerRepository.getLiveOrderList(areaCode, areaDetailCode, max?.toDouble(), min?.toDouble(), offerType, pageNum, pageSize, mLiveOrderScreenBean?.calendar?.timeInMillis)
}
