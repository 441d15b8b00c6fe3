/*
 * Shows the failure message of a speak operation as a toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/**
 * 发言操作失败的回调
 */
internal class HostSpeakOperatePairToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String, BaseResponseBean<Any>?>) {
        // The message type is non-null, so this block runs on every call.
        pair.first?.let {
            context.showLiveToast(it)
        }
    }
}
