/*
 * Reports a failed hostDisableVideo call by toasting the pair's error message.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

/**
 * LiveViewModel.hostDisableVideo 失败时提示错误信息。
 */
internal fun hostDisableVideoToast(context: Context, pair: Pair<String, BaseResponseBean<Any>>) {
    // A toast is always shown; a null message falls back to an empty string, and the bean is
    // ignored.
    context.showLiveToast(pair.first ?: "")
}
