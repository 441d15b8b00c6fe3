/*
 * Wraps the registration endpoints of HttpManager.mUserApiService in suspend functions on a
 * singleton. Requests with input build a JSON body through createJson() and set, lowercasing the
 * toMd5 of the password, and return the Retrofit Response unchanged.
 */
package com.zaldero.app.ui.repository.register

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.bean.QuickRegistryBean
import com.zaldero.app.bean.RegistryBean
import com.zaldero.app.manager.HttpManager
import retrofit2.Response

object RegisterRepository : BaseRepository() {
    /**
     * The password is sent as its lowercased toMd5 result; code, phone, proxyCode and role pass
     * through as given.
     */
    suspend fun quickRegistry(
            code: String,
            password: String,
            phone: String,
            proxyCode: String,
            role: String
    ): Response<BaseResponseBean<QuickRegistryBean>> {
        val mJsonObject =
                createJson().set("code", code).set("password", password.toMd5().toLowerCase())
                        .set("phone", phone).set("proxyCode", proxyCode).set("role", role)
        return HttpManager.mUserApiService.quickRegistry(mJsonObject)
    }

    /**
     * The method returns the String from the service's getRegisterCount endpoint.
     */
    suspend fun getRegistryContent(): Response<BaseResponseBean<String>> {
        return HttpManager.mUserApiService.getRegisterCount()
    }

    suspend fun getRandomName(): Response<BaseResponseBean<String>> {
        return HttpManager.mUserApiService.getRandomName()
    }

    suspend fun userRegister(
            birthday: String,
            code: String,
            invitationCode: String,
            nickname: String,
            password: String,
            phone: String,
            proxyCode: String,
            role: String,
            sex: Int
    ): Response<BaseResponseBean<RegistryBean>> {
        // The sex value is shifted down by one before sending, so a caller's 1 goes out as 0 and 2
        // as 1. Callers must pass the one-based value, or the server gets a value one lower than
        // intended.
        val mJsonObject = createJson()
                .set("birthday", birthday)
                .set("code", code)
                .set("invitationCode", invitationCode)
                .set("nickname", nickname)
                .set("password", password.toMd5().toLowerCase())
                .set("phone", phone)
                .set("proxyCode", proxyCode)
                .set("role", role)
                .set("sex", sex-1)
        return HttpManager.mUserApiService.userRegister(mJsonObject)
    }
}
