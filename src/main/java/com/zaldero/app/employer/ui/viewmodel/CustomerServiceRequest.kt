/*
 * Fetches customer-service entries for an area code and latitude/longitude by forwarding the
 * arguments unchanged to EmployerHomeRepository and returning its Retrofit Response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.CustomerServiceBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求客服信息
 */
suspend fun requestCustomerService(areaCode: String, lat: Double, lng: Double): Response<BaseResponseBean<List<CustomerServiceBean>>> {
    return EmployerHomeRepository.getCustomerService(areaCode, lat, lng)
}
