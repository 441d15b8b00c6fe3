package com.zaldero.app.base.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converters that read and write bodies as JSON with the given Gson, refusing a reply
 * with anything after its JSON value.
 */
class CustomGsonConverterFactory private constructor(private val mGson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return CustomGsonResponseBodyConverter(mGson, mGson.getAdapter(TypeToken.get(type)))
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return CustomGsonRequestBodyConverter(mGson, mGson.getAdapter(TypeToken.get(type)))
    }

    companion object {
        fun create(gson: Gson = Gson()) = CustomGsonConverterFactory(gson)
    }
}
