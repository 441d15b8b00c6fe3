/*
 * Shows a toast for a wallet detail list result only when pair.first is non-null; unlike the
 * withdrawal handler, it touches no view model state.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getListWalletDetailResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<MutableList<CapitalListBean>>>) {
    pair.first?.let { context.showCustomToast(it) }
}
