/*
 * Passes the age and gender ints to the repository unchanged, without any range check here, and
 * returns its Retrofit response.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 修改工人信息
 */
suspend fun OrderViewModel.changeWorkerInfoRequest(age: Int, gender: Int): Response<BaseResponseBean<String>> {
    return OrderRepository.changeWorkerInfo(age, gender)
}
