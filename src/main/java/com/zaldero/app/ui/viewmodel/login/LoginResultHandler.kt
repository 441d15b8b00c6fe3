/*
 * Shows the message from a login result as a toast when one is present.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 登录结果处理
 */
fun handleLoginResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<LoginBean>>
) {
    // A null message shows nothing, and the LoginBean in second is not read here.
    result.first?.let { message ->
        context.showCustomToast(message)
    }
}
