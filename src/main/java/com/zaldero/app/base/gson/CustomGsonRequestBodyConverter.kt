/*
 * Serializes a value to JSON with the Gson type adapter, writing into an in-memory buffer. It then
 * wraps the resulting bytes as a UTF-8 JSON request body for Retrofit.
 */
package com.zaldero.app.base.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.Buffer

import retrofit2.Converter

internal class CustomGsonRequestBodyConverter<T> internal constructor(
    private val mGson: Gson,
    private val mAdapter: TypeAdapter<T>
) : Converter<T, RequestBody>{

    private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    private val UTF_8 = Charset.forName("UTF-8")

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = mGson.newJsonWriter(writer)
        mAdapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Without it,
        // characters still held by the writer would be missing from the body.
        jsonWriter.close()

        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
