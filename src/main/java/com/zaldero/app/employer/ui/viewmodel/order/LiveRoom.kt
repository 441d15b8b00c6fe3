/*
 * Requests the live rooms for the current order by taking a live ID from one of two view model
 * LiveData fields, then suspending on the live repository.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

/** 获取直播间 getLiveRoom 协程请求方法 */
internal suspend fun fetchLiveRoom(isPerfectOrder: Boolean, viewModel: OrderViewModel): Response<BaseResponseBean<MutableList<RoomBean>>> {

    // True reads the live order detail and false reads the order status bean; a missing value or
    // ID becomes an empty string, which is still sent.
    val liveId = if (isPerfectOrder) {
        viewModel.mLivePerfectOrderDetail.value?.liveId ?: ""
    } else {
        viewModel.mOrderStatusBean.value?.liveId ?: ""
    }

    return LiveRepository.getLiveRoom(liveId)
}
