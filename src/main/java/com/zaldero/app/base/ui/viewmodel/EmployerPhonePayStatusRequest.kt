/*
 * Two suspending lookups of employer phone payment status by order number through MyRepository:
 * one returns a PayPhoneStatusBean body, the other a String body.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchEmployerPhonePayStatus(orderNo: String): Response<BaseResponseBean<PayPhoneStatusBean>> {
    return MyRepository.employerPhonePayStatus(orderNo)
}

/**
 * 请求雇主电话支付状态
 */
suspend fun employerPhonePayStatusRequest(orderNo: String): Response<BaseResponseBean<String>>? {
    // The declared return type is nullable, so callers must handle null as well as a failed
    // Response.
    return MyRepository.getEmployerPhonePayStatus(orderNo)
}
