/*
 * Shows worker response messages as live toasts, either through a suspending callable or through a
 * plain function.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

class WorkerUpWheatToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<Any?>>) {
        // Reads only the first element; the response bean is not examined.
        context.showLiveToast(result.first ?: "")
    }
}

/**
 * Unlike the class above, this is not suspending and accepts a nullable message and a nullable
 * bean.
 */
fun showWorkerUpWheatToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Any>?>
) {
    // A null message becomes an empty string before it reaches showLiveToast; the bean is unused.
    context.showLiveToast(pair.first ?: "")
}
