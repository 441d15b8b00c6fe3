/*
 * Shows the message from a verification code check result as a toast.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 验证码校验结果处理
 */
private fun showVerificationCodeResult(context: Context, pair : Pair<String?, BaseResponseBean<Any>>)
{
    // When the message is null, no toast appears, and the response bean is ignored.
    pair.first?.let { context.showCustomToast(it)}
}
