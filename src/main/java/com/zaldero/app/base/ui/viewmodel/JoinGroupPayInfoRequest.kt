/*
 * Fetches the payment info for joining a group from MyRepository.getJoinGroupPayInfo, keyed by
 * group id and user type.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.GroupPayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 请求加入群组的支付信息
 */
suspend fun joinGroupPayInfoRequest(groupId: String, userType: Int): Response<BaseResponseBean<GroupPayInfoBean>>? {
    // The repository's result is returned as is.
    return MyRepository.getJoinGroupPayInfo(groupId, userType)
}
