/*
 * Turns a bind result into user feedback by showing its message as a toast.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 支付宝绑定结果处理
 */
fun handleAliPayBindResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<LoginBean>>
) {
    // A null message skips the toast, and the bean in second is never read.
    result.first?.let { message ->
        context.showCustomToast(message)
    }
}
