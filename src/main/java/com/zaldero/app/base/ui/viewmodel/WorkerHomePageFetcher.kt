/*
 * Requests worker home-page info for the user id given at construction and returns the raw
 * Retrofit response, so every call repeats the same request.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.ui.repository.MyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class WorkerHomePageFetcher(
    private val userId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Response<BaseResponseBean<BaseHomePageBean>> {
        return MyRepository.getWorkerHomePageInfo(userId)
    }
}
