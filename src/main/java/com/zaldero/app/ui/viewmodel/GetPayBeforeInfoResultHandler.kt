/*
 * Shows a toast for a pay-before info result when pair.first is non-null; with a null message the
 * call does nothing.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getPayBeforeInfoResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<PayBeforeInfo>>) {
    pair.first?.let { context.showCustomToast(it) }
}
