/*
 * Routes explain text by type code into one of three WalletViewModel fields; any other code is
 * ignored.
 */
package com.zaldero.app.ui.viewmodel

/**
 * 回调处理
 */
fun WalletViewModel.getExplainDataHandler(type: Int, data: String?) {
    when (type) {
        101 -> mWithdrawalHint.value = data  // 提现提示
        102 -> mOfferEffect.value = data
        // Only this branch turns a null into an empty string.
        103 -> mOfferExplain = data ?: ""
        else -> {}
    }
}
