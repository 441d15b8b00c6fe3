/*
 * Suspending call for the worker's credit score detail; the Retrofit Response is returned
 * unchecked, so callers test isSuccessful and body.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.CreditVoucherBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchWorkerCreditScoreDetail(): Response<BaseResponseBean<CreditVoucherBean>> {
        return MyRepository.getWorkerCreditScoreDetail()
    }
