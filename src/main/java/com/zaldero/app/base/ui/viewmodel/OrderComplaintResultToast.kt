/*
 * Shows a complaint result's message as a custom toast and ignores the response bean.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 举报 toast
 */
internal fun showOrderComplaintResultToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<Boolean>?>
) {
    // A null message means no toast at all.
    result.first?.let {
        context.showCustomToast(
            it
        )
    }
}
