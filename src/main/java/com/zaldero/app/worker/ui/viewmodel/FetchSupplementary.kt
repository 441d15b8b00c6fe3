/*
 * Delegates to MyRepository.workerGetSupplementary from a suspend function, returning the unparsed
 * Retrofit Response that wraps a SupplementaryBean.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 获取工人补充信息 API 函数
 */
suspend fun fetchSupplementary(): Response<BaseResponseBean<SupplementaryBean>> {
    return MyRepository.workerGetSupplementary()
}
