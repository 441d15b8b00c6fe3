/*
 * Shows the message from an Alipay login result as a toast when one is given.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 支付宝登录结果处理
 */
fun handleAliPayLoginResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<AliLoginBean>>
) {
    // The AliLoginBean in second is not used here, and a null first shows nothing.
    result.first?.let { message ->
        context.showCustomToast(message)
    }
}
