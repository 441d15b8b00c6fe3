/*
 * Fetches a code from the repository with the app id and scene fixed at construction, and returns
 * the Retrofit response unchanged.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SunCodeFetcher(
    private val appId: String,
    private val scene: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Response<BaseResponseBean<String>> {
        return MyRepository.getSunCode(appId,scene)
    }
}
