/*
 * Suspending pass-through that returns MyRepository's employer supplementary response directly,
 * with no unwrapping done here.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.repository.MyRepository

import retrofit2.Response

/**
 * 获取雇主钱包补充信息。
 */
suspend fun fetchSupplementary(): Response<BaseResponseBean<SupplementaryBean>> {
    return MyRepository.employerGetSupplementary()
}
