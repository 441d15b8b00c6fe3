/*
 * Provides two Retrofit service proxies, each built on first access. The WxApiService proxy uses
 * its own Retrofit at WX_URL with the inherited httpClient and createGson converter.
 */
package com.zaldero.app.base.manager

import com.zaldero.app.base.api.ApiService
import com.zaldero.app.base.api.WxApiService
import com.zaldero.app.base.gson.CustomGsonConverterFactory
import retrofit2.Retrofit

object MyHttpManager : HttpManager() {


    private const val WX_URL = "https://api.weixin.qq.com/"

    private val mWxRetrofit: Retrofit by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        createRetrofit(
            WX_URL,
            httpClient,
            CustomGsonConverterFactory.create(createGson())
        )
    }

    /**
     * 微信
     */
    val mWxApiService: WxApiService by lazy {
        createService(mWxRetrofit, WxApiService::class.java)
    }

    /**
     * Built from the inherited mRetrofit, whose base URL is not set here.
     */
    val mApiService: ApiService by lazy {
        createService(mRetrofit, ApiService::class.java)
    }


}
