/*
 * Fetches home page info for a single user id through MyRepository and returns the Retrofit
 * Response with a wrapped BaseHomePageBean body.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 获取用户首页信息请求
 */
suspend fun fetchEmployerHomePageInfo(userId: String): Response<BaseResponseBean<BaseHomePageBean>> {
    return MyRepository.getEmployerHomePageInfo(userId)
}
