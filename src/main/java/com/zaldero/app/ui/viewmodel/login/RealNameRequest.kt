/*
 * Forwards real-name verification details unchanged to MyRepository.realName and returns its
 * Retrofit response, whose body wraps a Boolean.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

suspend fun realNameRequest(identityCard: String, realName: String,
realAvatar: String,
realIdentityCard: String): Response<BaseResponseBean<Boolean>> {
    
            // All four arguments are Strings and are passed by position, so a swapped order would
            // still compile.
            return MyRepository.realName(identityCard,realName,realAvatar,realIdentityCard)
    }
