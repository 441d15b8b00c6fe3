/*
 * Requests payment info from MyRepository.payInfo with the fixed argument 16 and returns the
 * Retrofit response as is.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.CommonPayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 支付信息
 */
internal suspend fun payInfoRequest(): Response<BaseResponseBean<CommonPayInfoBean>> {
    return MyRepository.payInfo(
        16
    )
}
