/*
 * Shows the string from a WeChat openid error pair as a custom toast; the response bean goes
 * unread.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private suspend fun showWechatOpenidError(
        context: Context,
        error: Pair<String, BaseResponseBean<String>>
    ) {
        error.first?.let { context.showCustomToast(it) }
    }
