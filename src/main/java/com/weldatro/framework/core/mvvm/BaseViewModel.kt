package com.weldatro.framework.core.mvvm

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.constants.Tag
import com.weldatro.framework.utils.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * MVVM base ViewModel. It observes the lifecycle of the activity that created it (see
 * BaseActivity.createViewModel) and runs requests in viewModelScope, which ends with the model.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Runs the request on the main thread (Retrofit suspend calls switch threads themselves); the
     * request and both callbacks run in the request's coroutine scope.
     * success gets data when the reply is HTTP 2xx with code 200. Otherwise error gets a pair of
     * the message to show and the bean: the server's message and bean for another code, a text with
     * the HTTP status and null for a non-2xx reply, the exception text and null when the call
     * throws.
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> Response<out BaseResponseBean<T>?>,
        error: suspend CoroutineScope.(Pair<String?, BaseResponseBean<T>?>) -> Unit = {},
        success: suspend CoroutineScope.(T) -> Unit = {}
    ): Job = viewModelScope.launch {
        val result = requestResult(block)
        val bean = result.second
        if (result.first == null && bean != null) {
            @Suppress("UNCHECKED_CAST")
            success(bean.data as T)
        } else {
            error(result)
        }
    }

    /**
     * The request without callbacks: (null, bean) on success, (message, bean or null) on failure.
     */
    protected suspend fun <T> CoroutineScope.requestResult(
        block: suspend CoroutineScope.() -> Response<out BaseResponseBean<T>?>
    ): Pair<String?, BaseResponseBean<T>?> {
        return try {
            val response = block()
            val bean = response.body()
            when {
                !response.isSuccessful -> Pair("请求失败(${response.code()})", null)
                bean == null -> Pair("数据异常", null)
                !bean.isSuccess() -> Pair(bean.message ?: "请求失败(${bean.code})", bean)
                else -> Pair(null, bean)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.log(Tag.HTTP_MANAGER, e.toString())
            Pair(e.message ?: "网络异常", null)
        }
    }
}
