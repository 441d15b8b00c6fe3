/*
 * Shows a toast for a single wallet detail result when pair.first holds a message, and leaves all
 * other state untouched.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.CapitalDetailBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getWalletDetailResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<CapitalDetailBean>>) {
    pair.first?.let { context.showCustomToast(it) }
}
