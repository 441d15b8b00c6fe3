package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The app's view models: a request can also show its progress, in a loading dialog, in an
 * EmptyLayout (loading, content, empty, network error) or in a pull-to-refresh layout. success
 * and error are called as in launch.
 */
open class BaseViewModel : com.weldatro.framework.core.mvvm.BaseViewModel() {

    /**
     * A loading dialog covers the screen while the request runs.
     */
    fun <T> launchLoadingDialog(
        context: Context,
        block: suspend CoroutineScope.() -> Response<out BaseResponseBean<T>?>,
        error: suspend CoroutineScope.(Pair<String?, BaseResponseBean<T>?>) -> Unit = {},
        success: suspend CoroutineScope.(T) -> Unit = {}
    ): Job {
        val dialog = LoadingDialog(context)
        dialog.show()
        return viewModelScope.launch {
            val result = requestResult(block)
            dialog.dismiss()
            deliver(result, error, success)
        }
    }

    /**
     * The layout shows loading, then the content, or its empty view when the data is null or an
     * empty list, or its network error view when the request failed without an answer.
     */
    fun <T> launchEmptyLayout(
        layout: EmptyLayout,
        block: suspend CoroutineScope.() -> Response<out BaseResponseBean<T>?>,
        error: suspend CoroutineScope.(Pair<String?, BaseResponseBean<T>?>) -> Unit = {},
        success: suspend CoroutineScope.(T) -> Unit = {}
    ): Job {
        layout.showLoading()
        return viewModelScope.launch {
            val result = requestResult(block)
            val bean = result.second
            when {
                result.first == null && bean != null -> {
                    val data = bean.data
                    if (data == null || (data is Collection<*> && data.isEmpty())) layout.showEmpty()
                    else layout.showContent()
                }
                bean == null -> layout.showNetWorkError()
                else -> layout.showEmpty()
            }
            deliver(result, error, success)
        }
    }

    /**
     * The refresh circle turns while the request runs.
     */
    fun <T> launchSwipeRefresh(
        layout: SwipeRefreshLayout?,
        block: suspend CoroutineScope.() -> Response<out BaseResponseBean<T>?>,
        error: suspend CoroutineScope.(Pair<String?, BaseResponseBean<T>?>) -> Unit = {},
        success: suspend CoroutineScope.(T) -> Unit = {}
    ): Job {
        layout?.isRefreshing = true
        return viewModelScope.launch {
            val result = requestResult(block)
            layout?.isRefreshing = false
            deliver(result, error, success)
        }
    }

    private suspend fun <T> CoroutineScope.deliver(
        result: Pair<String?, BaseResponseBean<T>?>,
        error: suspend CoroutineScope.(Pair<String?, BaseResponseBean<T>?>) -> Unit,
        success: suspend CoroutineScope.(T) -> Unit
    ) {
        val bean = result.second
        if (result.first == null && bean != null) {
            @Suppress("UNCHECKED_CAST")
            success(bean.data as T)
        } else {
            error(result)
        }
    }
}
