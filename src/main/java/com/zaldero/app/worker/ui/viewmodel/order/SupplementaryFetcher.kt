/*
 * Holds no parameters and, when invoked, fetches supplementary data for the worker from
 * MyRepository, returning the raw Retrofit response unchecked.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

class SupplementaryFetcher {
    suspend operator fun invoke(): Response<BaseResponseBean<SupplementaryBean>> =
        MyRepository.workerGetSupplementary()
}
