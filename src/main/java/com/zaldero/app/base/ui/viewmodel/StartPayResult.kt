/*
 * Toasts the pair's first element after a payment has been started.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 发起支付
 * context 上下文
 * pair 返回处理
 */
fun startPayResult(
    context: Context,pair: Pair<String?, BaseResponseBean<PayInfoBean?>?>
) {
    // Unlike the other handlers here, this one calls showCustomToast even when the message is
    // null, passing a blank substitute instead.
    context.showCustomToast(pair.first ?: "")
}
