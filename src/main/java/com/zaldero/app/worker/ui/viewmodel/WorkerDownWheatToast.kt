/*
 * Turns the message from a workerDownWheat response into a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

internal fun showWorkerDownWheatToast(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    // A null message still shows a toast, with empty text instead of being skipped.
    context.showCustomToast(pair.first ?: "")
}
