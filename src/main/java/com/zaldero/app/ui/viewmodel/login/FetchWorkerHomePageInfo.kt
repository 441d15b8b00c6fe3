/*
 * Forwards userId to MyRepository for the worker home page data and returns the Retrofit Response
 * without checking status or body.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.HomePageBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchWorkerHomePageInfo(userId: String): Response<BaseResponseBean<HomePageBean>> {
        return MyRepository.getWorkerHomePageInfo(userId)
    }
