/*
 * Declares one Retrofit GET to gateway.do. It sends nine caller-supplied strings as query
 * parameters and decodes the reply into AlipayInfoBean.
 */
package com.zaldero.app.api

import com.zaldero.app.bean.AlipayInfoBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AlipayApiService {
    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's own path. The
     * caller must execute or enqueue the returned Call itself.
     */
    @GET("gateway.do")
    fun getAlipayInfo(
        @Query("app_id") appid: String,
        @Query("method") method: String,
        @Query("charset") charset: String,
        @Query("sign_type") singType: String,
        @Query("sign") sign: String,
        @Query("timestamp") timesTamp: String,
        @Query("version") version: String,
        @Query("auth_token") auth_token: String,
        @Query("biz_content") biz: String
    ): Call<AlipayInfoBean>

}
