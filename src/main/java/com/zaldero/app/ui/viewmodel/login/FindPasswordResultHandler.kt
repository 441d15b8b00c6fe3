/*
 * Shows the message from a password-recovery result as a toast.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 找回密码结果处理
 */
fun handleFindPasswordResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>>
) {
    // The toast is skipped when the message is null, and the response bean is not read.
    result.first?.let { message ->
        context.showCustomToast(message)
    }
}
