/*
 * Shows the message from a WeChat unbind result as a custom toast.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 解绑微信结果处理
 */
private fun showUnBindWechatResult(context: Context, pair : Pair<String?, BaseResponseBean<Boolean>>)
{
    // A null message shows nothing, and the response bean is not read.
    pair.first?.let { context.showCustomToast(it)}
}
