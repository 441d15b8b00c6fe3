/*
 * Requests one page of the live list for an area and returns the Retrofit response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

private suspend fun WorkerFindOrderViewModel.requestLiveList(areaCode: String, pageNum: Int, pageSize: Int): Response<BaseResponseBean<LiveListBean>> {
    // The filters come from the view model's mLiveScreenList, so they must be set before this
    // call.
    return WorkerRepository.getLiveList(areaCode, mLiveScreenList, pageNum, pageSize)
}
