/*
 * Shows the pair's message as a toast and does nothing when it is null; the response bean is
 * unused.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 根据请求结果，弹出提示语
 */
fun showHomePageActivityToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>>
) {
    it.first?.let { msg ->
        context.showCustomToast(msg)
    }
}
