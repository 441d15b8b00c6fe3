/*
 * Shows the message half of a payment result pair as a custom toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 红包支付的Toast
 */
 fun showHongBaoPayToast(context: Context, it: Pair<String?, BaseResponseBean<PayInfoBean>?>) {
    // The elvis fallback turns a null message into an empty string rather than skipping the toast.
    context.showCustomToast(it.first ?: "")
}
