/*
 * Shows a failed start or stop request's message as a toast; the scope and response body go
 * unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/**
 * 收到每次直播 上/下 播操作失败后的错误toast弹窗action
 */
internal class HostShowStatusPairToast(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<Any>?>) {
        // A null message still shows a toast, with empty text.
        context.showLiveToast(pair.first ?: "")
    }
}
