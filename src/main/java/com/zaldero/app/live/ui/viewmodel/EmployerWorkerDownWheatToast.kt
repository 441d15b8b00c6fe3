/*
 * Toasts a down-wheat result's message, passing an empty string for a null message; the bean is
 * ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.showEmployerWorkerDownWheatToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>>
) {
    context.showLiveToast(result.first ?: "")
}
