/*
 * Accepts the live-room result as a nullable Pair and takes no action on it, whether it is null or
 * not.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean

suspend fun OrderViewModel.onGetPublishOrderLiveRoomResult(result: Pair<String, BaseResponseBean<MutableList<PublishOrderLiveRoomBean>>>?) {

}
