/*
 * Fetches home hot data without parameters by delegating to EmployerHomeRepository and returning
 * its Retrofit Response directly; callable only within coroutines.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeHotBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求热点数据
 */

suspend fun requestHomeHot(): Response<BaseResponseBean<HomeHotBean>> {
    return EmployerHomeRepository.getHomeHot()
}
