/*
 * Suspends while EmployerOrderRepository fetches explain text for a type code, and returns the raw
 * Retrofit Response unchanged.
 */
package com.zaldero.app.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

import retrofit2.Response

/**
 * 网络请求
 */
suspend fun getExplainRequest(type: Int): Response<BaseResponseBean<String>> {
    return EmployerOrderRepository.getExplain(type)
}
