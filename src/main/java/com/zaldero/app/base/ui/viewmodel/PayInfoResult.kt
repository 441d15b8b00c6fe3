/*
 * Reports a pay-info outcome by toasting any message, then always finishing the current screen.
 */
package com.zaldero.app.base.ui.viewmodel

import android.app.Activity
import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.CommonPayInfoBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 获取支付信息
 * context 上下文
 * pair 返回处理
 */
fun payInfoResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<CommonPayInfoBean?>?>
) {
    // A null message skips only the toast, not the finish. The context must be an Activity, or the
    // cast below throws ClassCastException.
    pair.first?.let {
        context.showCustomToast(it)
    }
    (context as Activity).finish()
}
