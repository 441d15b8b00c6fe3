/*
 * Suspending call returning MyRepository's version Response as is; callers must check success and
 * body themselves.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.VersionBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchVersion(): Response<BaseResponseBean<VersionBean>> {
        return MyRepository.getVersion()
    }
