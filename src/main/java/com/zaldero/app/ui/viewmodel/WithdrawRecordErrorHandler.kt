package com.zaldero.app.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.bean.WithdrawalRecordBean

import kotlin.Pair

/**
 * A handler that processes errors from the withdrawal record request.
 *
 * This class is responsible for processing errors that occur while retrieving the withdrawal record.
 * It stops the refresh indicator and publishes an error message to the view model.
 *
 * @param swipeRefreshLayout [SwipeRefreshLayout]? The layout for pull-to-refresh functionality.
 * @param viewModel [WalletViewModel] The [WalletViewModel] instance associated with this handler.
 */
private class WithdrawRecordErrorHandler(
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val viewModel: WalletViewModel
) {
    /**
     * Processes the error from the withdrawal record request.
     *
     * @param pair [Pair] A pair containing the error message (if any) and the withdrawal record response.
     */
    internal fun handle(pair: Pair<String?, BaseResponseBean<WithdrawalRecordBean>>) {
        // Stop the refresh indicator
        swipeRefreshLayout?.isRefreshing = false

        // Both branches set mWithdrawalRecordErrorMsg, so every call publishes a non-null text,
        // even when no message came back. The refresh indicator is stopped before either branch,
        // so it never stays spinning after an error.
        if (pair.first == null) {
            // If there is no error message provided, default to a network error message
            viewModel.mWithdrawalRecordErrorMsg.value = "网络异常"
        } else {
            // If there is an error message, publish it
            viewModel.mWithdrawalRecordErrorMsg.value = pair.first!!
        }
    }
}
