package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 请求雇主电话支付状态
 */
suspend fun employerPhonePayStatusRequest(orderNo: String): Response<BaseResponseBean<String>>? {
    // The result is nullable, so callers must handle null before reading the response body.
    return MyRepository.getEmployerPhonePayStatus(orderNo)
}
