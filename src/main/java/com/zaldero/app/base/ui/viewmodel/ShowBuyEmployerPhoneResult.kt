/*
 * Shows a purchase result pair's text as a custom toast.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

fun showBuyEmployerPhoneResult(context: Context, it: Pair<String, BaseResponseBean<PayInfoBean>>) {
    // Only first is read; the response bean in second goes unused.
    context.showCustomToast(it.first ?: "")
}
