/*
 * Suspending call that asks MyRepository for the user's bind type and returns its Retrofit
 * Response unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchUserBindType(): Response<BaseResponseBean<UserBindTypeBean>> {
        return MyRepository.getUserBindType()
    }
