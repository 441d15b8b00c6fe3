/*
 * Reacts to a withdrawal apply result on a WalletViewModel, using the message in the pair's first
 * value.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示，并将提现状态置为 false
 */
fun WalletViewModel.applyWithdrawResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    pair.first?.let {
        context.showCustomToast(it)
        // A null message leaves the withdrawal status as it was.
        mWithdrawalStatus.value = false
    }
}
