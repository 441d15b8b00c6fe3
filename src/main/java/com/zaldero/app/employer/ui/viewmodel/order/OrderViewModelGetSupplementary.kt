/*
 * Fetches the employer's supplementary wallet data through MyRepository, not
 * EmployerOrderRepository, and returns the Retrofit response as an expression body.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun OrderViewModel.getSupplementary(): Response<BaseResponseBean<SupplementaryBean>> =
    MyRepository.employerGetSupplementary()
