package com.weldatro.framework.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit instances and services. Subclasses pick base URLs and clients; the services
 * declare suspend functions returning Response<BaseResponseBean<T>>.
 */
open class BaseHttpManager {

    /**
     * A plain client shared by the Retrofit instances a subclass builds with it.
     */
    val httpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun createGson(): Gson = GsonBuilder().create()

    fun createRetrofit(baseUrl: String, client: OkHttpClient, factory: Converter.Factory): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(factory)
            .build()
    }

    /**
     * For services made of suspend functions (Retrofit runs them off the main thread), with Gson
     * turning bodies into beans.
     */
    fun createCoroutineRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        return createRetrofit(baseUrl, client, GsonConverterFactory.create(createGson()))
    }

    fun <T> createService(retrofit: Retrofit, cls: Class<T>): T = retrofit.create(cls)

    @JvmName("createServiceOn")
    fun <T> Retrofit.createService(cls: Class<T>): T = create(cls)
}
