/*
 * Shows a failed mic-up request's message as a toast; the scope and response body go unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/**
 * 上麦失败回调
 */
internal class HostUpWheatPairToast(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<Any>?>) {
        val msg = pair.first
        // A null message yields a toast with empty text.
        context.showLiveToast(msg ?: "")
    }
}
