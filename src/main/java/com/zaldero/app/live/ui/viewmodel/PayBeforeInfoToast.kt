/*
 * Shows the message from a result pair as a custom toast, only when one is present.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.extend.showCustomToast

/**
 * 支付前信息的Toast
 */
fun showPayBeforeInfoToast(context: Context, it: Pair<String?, BaseResponseBean<PayBeforeInfo>?>) {
    // The let call runs only for a non-null message, so null produces no toast.
    it.first?.let { context.showCustomToast(it) }
}
