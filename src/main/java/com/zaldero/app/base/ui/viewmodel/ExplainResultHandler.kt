/*
 * Shows the pair's first string as a custom toast in the given context, and the response in the
 * second element is not read.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 结果回调，有提示信息时弹出提示
 */
suspend fun explainResultHandler(context: Context, pair: Pair<String, BaseResponseBean<String?>?>) {
    pair.first?.let { context.showCustomToast(it) }
}
