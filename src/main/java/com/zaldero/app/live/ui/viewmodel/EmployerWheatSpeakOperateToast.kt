/*
 * Toasts a speak-operate result's message, using an empty string when it is null; the bean is not
 * read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.showEmployerWheatSpeakOperateToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>>
) {
    context.showLiveToast(result.first ?: "")
}
