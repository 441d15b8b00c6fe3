/*
 * Shows a toast after deleting a common phrase, but only when a message string is present.
 */
package com.zaldero.app.chat.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 删除常用语
 * 有提示信息时弹出提示
 */
fun showDeleteCommonWordError(context: Context, value: Pair<String?, BaseResponseBean<Any>>) {
    // Only first is used, so when it is null the call does nothing and second goes unread.
    value.first?.let {
        context.showCustomToast(it)
    }
}
