/*
 * Wraps the account endpoints: sending and checking SMS codes, password login and reset, WeChat
 * and Alipay login and binding, and one-key login. Each method builds a JSON body with
 * createJson() and set and returns the Retrofit response untouched. Passwords are not sent as
 * entered, because login and findPassword send the toMd5 digest lowercased. Missing optional
 * values are handled in two ways: some keys are dropped when the value is absent, while
 * oneKeyLogin sends empty strings for most of its nullable fields.
 */
package com.zaldero.app.ui.repository.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.manager.HttpManager
import retrofit2.Response

object LoginRepository : BaseRepository() {

    suspend fun login(mobile: String, code: String, password: String, type: Int) : Response<BaseResponseBean<LoginBean>> {
       // The password is hashed with toMd5 and lowercased, so the digest's letter case is fixed
       // however toMd5 formats it; phone and code are sent as given.
       val json = createJson().set("phone", mobile).set("code", code).set("password", password.toMd5().lowercase()).set("type", type)
        return HttpManager.mUserApiService.login(json)
    }
    suspend fun sendCode(mobile: String) : Response<BaseResponseBean<Any>> {
        val json = createJson().set("phone", mobile)
        return HttpManager.mUserApiService.sendCode(json)
    }
    suspend fun verificationCode(mobile: String, code: String) : Response<BaseResponseBean<Any>> {
        val json = createJson().set("phone", mobile).set("code", code)
        return HttpManager.mUserApiService.verificationCode(json)
    }
    suspend fun findPassword(mobile: String, code: String, password: String) :Response<BaseResponseBean<Any>> {
        // Uses the same hashing as login, so a reset password matches what login later sends for
        // the same input.
        val json = createJson().set("phone", mobile).set("code", code).set("password", password.toMd5().lowercase())
        return HttpManager.mUserApiService.findPassword(json)
    }

    /**
     * Sends head as typeValue, with type fixed at 2, to the updateWorkerInfo endpoint and returns
     * that response with an untyped body.
     */
    suspend fun getList(head: String) : Response<BaseResponseBean<Any>> {
        val json = createJson().set("typeValue", head).set("type", 2)
        return HttpManager.mUserApiService.updateWorkerInfo(json)
    }

    suspend fun phoneOneKeyLogin(token: String) : Response<BaseResponseBean<LoginBean>> {
        val json = createJson().set("phoneToken", token)
        return HttpManager.mUserApiService.phoneOneKeyLogin(json)
    }

    suspend fun wechatLogin(appId: String, code: String) : Response<BaseResponseBean<LoginBean>> {
        val json = createJson().set("appId", appId).set("code", code)
        return HttpManager.mUserApiService.wechatLogin(json)
    }

    /**
     * code is added only when it is non-null and non-empty; openId, phone and unionId are always
     * sent.
     */
    suspend fun wechatBind(code: String?, openId: String, phone: String, unionId: String) : Response<BaseResponseBean<LoginBean>> {
        val json = createJson().set("openId", openId).set("phone", phone).set("unionId", unionId)
            .apply { if (!code.isNullOrEmpty()) set("code", code) }
        return HttpManager.mUserApiService.wechatBind(json)
    }

    suspend fun aliPayLogin(appAuthToken: String) : Response<BaseResponseBean<AliLoginBean>> {
        val json = createJson().set("appAuthToken", appAuthToken)
        return HttpManager.mUserApiService.aliPayLogin(json)
    }

    suspend fun aliPayBind(accessToken: String, code: String, phone: String) : Response<BaseResponseBean<LoginBean>> {
        // The token goes out under appAuthToken, the same key aliPayLogin uses, even though this
        // parameter is named accessToken.
        val json = createJson().set("appAuthToken", accessToken).set("code", code).set("phone", phone)
        return HttpManager.mUserApiService.aliPayBind(json)
    }

    suspend fun oneKeyLogin(
        phoneToken: String?,
        unionId: String?,
        openId: String?,
        nickname: String?,
        avatar: String?,
        sex: Int?,
        phone: String?,
        smsCode: String?,
        type: Int,
        password: String?,
        userType: Int
    ): Response<BaseResponseBean<LoginBean>> {
        // Every nullable string is replaced with an empty string, so those keys are always
        // present; a null sex instead leaves the sex key out entirely. For example, a call with
        // phone null still sends phone, with an empty value. The password here is sent without the
        // toMd5 hashing that login applies.
        val json = createJson().set("phoneToken", phoneToken ?: "")
            .set("unionId", unionId ?: "")
            .set("openId", openId ?: "")
            .set("nickname", nickname ?: "")
            .set("avatar", avatar ?: "")
            .set("phone", phone ?: "")
            .set("smsCode", smsCode ?: "")
            .set("type", type)
            .set("password", password ?: "")
            .set("userType", userType)
            .apply { if (sex != null) set("sex", sex) }
        return HttpManager.mUserApiService.oneKeyLogin(json)
    }
}
