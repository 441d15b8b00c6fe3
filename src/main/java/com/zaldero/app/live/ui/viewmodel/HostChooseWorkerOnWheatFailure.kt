/*
 * Reports a failed hostChooseWorkerOnWheat call by toasting its error message, if one is present.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

/**
 * LiveViewModel.hostChooseWorkerOnWheat 失败时，有错误信息则提示。
 */
internal fun hostChooseWorkerOnWheatFailure(context: Context, pair: Pair<String?, BaseResponseBean<Any>?>) {
    // Both parts of the pair are nullable here; a null message shows nothing, and the bean is
    // ignored.
    pair.first?.let { context.showLiveToast(it) }
}
