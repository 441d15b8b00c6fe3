/*
 * Adds Retrofit clients for two more base URLs to the base HTTP manager and creates the API
 * service proxies lazily. Each service is built on first access from its Retrofit instance. Every
 * instance reuses the base class's httpClient and a Gson converter; the user service uses the base
 * mRetrofit.
 */
package com.zaldero.app.manager

import com.zaldero.app.api.AlipayApiService
import com.zaldero.app.api.UserApiService
import com.zaldero.app.api.WxApiService
import com.zaldero.app.base.gson.CustomGsonConverterFactory

import kotlin.LazyThreadSafetyMode

import retrofit2.Retrofit

object HttpManager : com.zaldero.app.base.manager.HttpManager() {

    private const val WX_URL: String = "https://api.weixin.qq.com/"
    private const val ALIPAY_URL: String = "https://openapi.alipay.com/"

    /**
     * With SYNCHRONIZED, concurrent first accesses still build only one Retrofit per URL.
     */
    internal val mWxRetrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createRetrofit(WX_URL, httpClient, CustomGsonConverterFactory.create(createGson()))
    }
    internal val mAlipayRetrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createRetrofit(ALIPAY_URL, httpClient, CustomGsonConverterFactory.create(createGson()))
    }

    /**
     * - Description: 通过Retrofit创建UserApiService实例
     */
    val mUserApiService: UserApiService by lazy { createService(mRetrofit, UserApiService::class.java) }
    /**
     * - Description: 通过Retrofit创建WxApiService实例
     */
    val mWxApiService: WxApiService by lazy { createService(mWxRetrofit, WxApiService::class.java) }
    /**
     * Kotlin's default lazy mode is also synchronized, so each service proxy is created once.
     */
    val mAlipayService: AlipayApiService by lazy { createService(mAlipayRetrofit, AlipayApiService::class.java) }
}
