/*
 * Shows a toast for an explain request result when the pair carries a message; a null message
 * shows nothing.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getExplainResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<String>>) {
    pair.first?.let { context.showCustomToast(it) }
}
