/*
 * Suspending pass-through that submits a group payment for a group, user type and pay type.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun submitGroupPayInfo(
    groupId: String,
    userType: Int,
    payType: Int
): Response<BaseResponseBean<PayInfoBean>> {
    // It must be called from a coroutine, and the Response comes back as is.
    return MyRepository.submitGroupPayInfo(groupId, userType, payType)
}
