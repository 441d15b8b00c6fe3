package com.zaldero.app.api

import com.zaldero.app.base.bean.WechatInfoBean
import com.zaldero.app.base.bean.WxLoginBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * WeChat's open API as the app calls it: base's calls plus the OAuth ones of binding and
 * withdrawing to WeChat.
 */
interface WxApiService : com.zaldero.app.base.api.WxApiService {

    /**
     * Exchanges the code of a WeChat authorization for the access token and openid.
     */
    @GET("/sns/oauth2/access_token")
    fun getAccessToken(
        @Query("appid") appId: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): Call<WxLoginBean>

    /**
     * The WeChat user's nickname and head picture.
     */
    @GET("/sns/userinfo")
    fun getWechatInfo(
        @Query("access_token") accessToken: String,
        @Query("openid") openId: String
    ): Call<WechatInfoBean>
}
