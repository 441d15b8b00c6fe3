/*
 * Toasts the failure message of a worker mic-down request, with empty text when it is null; the
 * scope and response body are unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/**
 * 下麦失败回调
 */
internal class HostWorkerDownWheatPairToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<Any>?>) {
        context.showLiveToast(pair.first ?: "")

    }


}
