/*
 * Shows a toast after adding a common phrase, but only when a message string is present.
 */
package com.zaldero.app.chat.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 添加常用语
 * 有提示信息时弹出提示
 */
fun showAddCommonWordError(context: Context, value: Pair<String?, BaseResponseBean<String>>) {
    // first holds the optional message, so a null shows nothing, and second is never read.
    value.first?.let {
        context.showCustomToast(it)
    }
}
