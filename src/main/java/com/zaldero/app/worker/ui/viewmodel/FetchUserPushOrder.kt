/*
 * Requests push orders for the current location's area, using a new default filter and a page size
 * of 30.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

/**
 * 用户推单 API 函数
 */
suspend fun fetchUserPushOrder(): Response<BaseResponseBean<List<OrderBean>>> {
    val areaCode = DataManager.location.area_code
    // A new OrderScreenBean is built on each call, so no earlier filter state carries over.
    val screenBean = OrderScreenBean()
    // the sixth parameter keeps its default value
    return WorkerRepository.getUserPushOrder(areaCode, null, null, screenBean, null, pageSize = 30)
}
