/*
 * Shows the message part of a payment result pair as a custom toast; the bean goes unread.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 提交其他出价支付详情的Toast
 */
fun showSubmitOtherOfferPayInfoToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<PayInfoBean>?>
) {
    // A null message is replaced by an empty string instead of suppressing the toast.
    context.showCustomToast(it.first ?: "")
}
