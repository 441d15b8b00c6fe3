/*
 * Shows the first element of a result pair as a custom toast; the response bean is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.SeeOtherOfferBean

/**
 * 自己出价支付详情的Toast
 */
fun showOfferOneselfPayInfoToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<SeeOtherOfferBean>?>
) {
    // A null message is replaced by an empty string before the toast call.
    context.showCustomToast(pair.first ?: "")
}
