/*
 * Toasts the message from a payment result pair; a null message shows nothing, and the bean is
 * never read.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 支付 toast
 */
internal fun showPayResultToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>?>
) {
    result.first?.let {
        context.showCustomToast(
            it
        )
    }
}
