package com.zaldero.app.base.manager

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * Uploads the app's files (chat media, face and ID card photos, images, recordings) to the object
 * storage, each under a key of its kind and day, and hands back the file's address there. The
 * callbacks come on a background thread.
 */
object OssManager {

    private val OSS_HOST = System.getProperty("app.ossHost") ?: "https://oss.app.example/"

    private val mClient by lazy { OkHttpClient() }

    /**
     * The uploads under way, by local path, so that stopPut can cancel them.
     */
    private val mCalls = ConcurrentHashMap<String, Call>()

    enum class Type(val dir: String) {
        CHAT("chat"),
        FACE("face"),
        IDCARD("idcard"),
        IMAGE("image"),
        RECORD("record"),
    }

    interface OnPutListener {
        /**
         * @param progress 0..100
         */
        fun onProgress(progress: Int)

        /**
         * @param objectKey the key in the storage, path the local file, url where it can be read
         */
        fun onSuccess(objectKey: String, path: String, url: String)

        fun onFailure(error: String)
    }

    fun put(type: Type, path: String, listener: OnPutListener) {
        val file = File(path)
        if (path.isEmpty() || !file.isFile) {
            listener.onFailure("文件不存在")
            return
        }
        val objectKey = "${type.dir}/${SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())}/${UUID.randomUUID()}.${file.extension}"
        val url = OSS_HOST + objectKey
        val call = mClient.newCall(Request.Builder().url(url).put(ProgressBody(file, listener)).build())
        mCalls[path] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mCalls.remove(path)
                listener.onFailure(if (call.isCanceled()) "上传已取消" else "上传失败")
            }

            override fun onResponse(call: Call, response: Response) {
                mCalls.remove(path)
                response.use {
                    if (it.isSuccessful) listener.onSuccess(objectKey, path, url)
                    else listener.onFailure("上传失败(${it.code})")
                }
            }
        })
    }

    /**
     * Uploads and waits: the file's address, or null when the upload failed.
     */
    suspend fun put(type: Type, path: String): String? = suspendCancellableCoroutine { continuation ->
        put(type, path, object : OnPutListener {
            override fun onProgress(progress: Int) {}

            override fun onSuccess(objectKey: String, path: String, url: String) = continuation.resume(url)

            override fun onFailure(error: String) = continuation.resume(null)
        })
        continuation.invokeOnCancellation { stopPut(path) }
    }

    /**
     * Cancels the upload of that file; its listener hears of a failure.
     */
    fun stopPut(path: String?) {
        if (path.isNullOrEmpty()) return
        mCalls.remove(path)?.cancel()
    }

    /**
     * The file as the request body, reporting how much of it was sent.
     */
    private class ProgressBody(private val file: File, private val listener: OnPutListener) : RequestBody() {

        override fun contentType(): MediaType = "application/octet-stream".toMediaType()

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            var reported = -1
            file.source().use { source ->
                while (true) {
                    val read = source.read(sink.buffer, 8192)
                    if (read == -1L) break
                    sink.flush()
                    sent += read
                    val progress = if (total > 0) (sent * 100 / total).toInt() else 100
                    if (progress != reported) {
                        reported = progress
                        listener.onProgress(progress)
                    }
                }
            }
        }
    }
}
