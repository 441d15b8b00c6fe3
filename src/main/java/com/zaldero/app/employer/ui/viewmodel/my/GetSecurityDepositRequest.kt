/*
 * Fetches the security deposit list through EmployerMyRepository.getSecurityDeposit and returns
 * the Retrofit response as is, with no status or body checks.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun getSecurityDepositRequest(): Response<BaseResponseBean<List<SecurityDeposityBean>>> {
    return EmployerMyRepository.getSecurityDeposit()
}
