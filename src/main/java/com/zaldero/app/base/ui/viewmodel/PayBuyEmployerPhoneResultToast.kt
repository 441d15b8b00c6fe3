/*
 * Shows the message half of an employer phone purchase result pair as a custom toast, or nothing
 * when it is null; the PayPhoneStatusBean half is not read.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 购买雇主电话
 */
internal fun showPayBuyEmployerPhoneResultToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<PayPhoneStatusBean>?>
) {
    result.first?.let {
        context.showCustomToast(
            it
        )
    }
}
