/*
 * Declares non-suspending Retrofit Calls: one fetches an access token, and the other two post a
 * JsonObject with that token as a query parameter and return the unparsed ResponseBody.
 */
package com.zaldero.app.base.api

import com.google.gson.JsonObject
import com.zaldero.app.base.bean.chat.WxTokenBean
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WxApiService {

    @GET("/cgi-bin/token")
    fun getQrcodeAccessToken(
        @Query("grant_type") grantType: String, @Query("appid") appId: String, @Query("secret") appSecret: String
    ): Call<WxTokenBean>

    @POST("/wxa/getwxacodeunlimit")
    fun getWxAcode(
        @Query("access_token") accessToken: String,
        @Body body: JsonObject
    ): Call<ResponseBody>

    /**
     * Without a leading slash, this path resolves against the base URL's own path, not the host
     * root.
     */
    @POST("cgi-bin/wxaapp/createwxaqrcode")
    fun getWxQrcode(
        @Query("access_token") accessToken: String,
        @Body body: JsonObject
    ): Call<ResponseBody>
}
