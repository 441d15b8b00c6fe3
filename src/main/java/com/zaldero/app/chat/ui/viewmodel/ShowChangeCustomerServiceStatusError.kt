/*
 * Shows a toast for a customer-service status change, but only when a message string is present.
 */
package com.zaldero.app.chat.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 变更客服状态
 * 有提示信息时弹出提示
 */
fun showChangeCustomerServiceStatusError(context: Context, value: Pair<String?, BaseResponseBean<Any>>) {
    // A null first skips the toast, and the response bean in second is ignored.
    value.first?.let {
        context.showCustomToast(it)
    }
}
