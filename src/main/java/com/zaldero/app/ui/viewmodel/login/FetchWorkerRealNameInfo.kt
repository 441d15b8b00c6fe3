/*
 * Suspending call that returns MyRepository's worker real-name Response unchanged, leaving error
 * handling to the caller.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.RealNameInfoBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchWorkerRealNameInfo(): Response<BaseResponseBean<RealNameInfoBean>> {
        return MyRepository.getWorkerRealNameInfo()
    }
