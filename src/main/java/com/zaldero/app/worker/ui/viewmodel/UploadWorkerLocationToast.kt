/*
 * Turns the message from a location upload response into a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

internal fun showUploadWorkerLocationToast(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    // A null message shows no toast at all.
    pair.first?.run {
        context.showCustomToast(this)
    }
}
