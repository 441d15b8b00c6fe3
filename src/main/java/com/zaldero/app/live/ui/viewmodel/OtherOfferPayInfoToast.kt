/*
 * Shows the message string from a result pair as a custom toast, whatever the response holds.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.SeeOtherOfferBean

/**
 * 其他出价支付详情的Toast
 */
fun showOtherOfferPayInfoToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<SeeOtherOfferBean>?>
) {
    // A null message falls back to an empty string, so this never skips the toast.
    context.showCustomToast(pair.first ?: "")
}
