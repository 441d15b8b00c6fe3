/*
 * Calls MyRepository.unBingAlipay with no arguments and returns its Retrofit response wrapping a
 * Boolean.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

suspend fun unBindAlipayRequest(): Response<BaseResponseBean<Boolean>> {
    
            return MyRepository.unBingAlipay()
    }
