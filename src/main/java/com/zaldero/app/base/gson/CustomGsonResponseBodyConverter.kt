/*
 * Reads a Retrofit response body as one JSON value with the Gson type adapter and closes the body
 * when done.
 */
package com.zaldero.app.base.gson

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import okhttp3.ResponseBody

import retrofit2.Converter

internal class CustomGsonResponseBodyConverter<T> internal constructor(
    private val mGson: Gson,
    private val mAdapter: TypeAdapter<T>
) : Converter<ResponseBody, T>{

    override fun convert(value: ResponseBody): T {
        val jsonReader = mGson.newJsonReader(value.charStream())
        value.use {
            val result = mAdapter.read(jsonReader)

            // Anything left after the first value, such as a second JSON value, is rejected with
            // JsonIOException rather than silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        }
    }
}
