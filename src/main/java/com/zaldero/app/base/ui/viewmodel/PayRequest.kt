/*
 * Hashes the password, then picks the worker or employer pay call by the current user type.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 支付
 */
internal suspend fun payRequest(
    password: String,
    sign: String,
    tradeOrderNo: String
): Response<BaseResponseBean<Any>> {
    // Only the lowercased toMd5 digest is sent, never the raw password.
    val finalPW = password.toMd5().lowercase()
    // Any type other than the worker role falls through to employerPay.
    return if (AppManager.mUserType == RoleEnum.WORKER.role) {
        MyRepository.workerPay(finalPW, sign, tradeOrderNo)
    } else {
        MyRepository.employerPay(finalPW, sign, tradeOrderNo)
    }

}
