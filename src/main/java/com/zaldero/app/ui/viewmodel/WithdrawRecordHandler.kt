package com.zaldero.app.ui.viewmodel

import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.bean.WithdrawalRecordBean

/**
 * A handler that processes withdrawal records received from the request.
 *
 * This class is responsible for processing a successful response containing withdrawal records.
 * It stops the refresh indicator and publishes the withdrawal records to the view model.
 *
 * @param swipeRefreshLayout [SwipeRefreshLayout]? The layout for pull-to-refresh functionality.
 * @param viewModel [WalletViewModel] The [WalletViewModel] instance associated with this handler.
 */
private class WithdrawRecordHandler(
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val viewModel: WalletViewModel
) {
    /**
     * Processes the withdrawal records received from the response.
     *
     * @param responseBean [WithdrawalRecordBean] The response containing the withdrawal records.
     */
    internal fun handle(responseBean: WithdrawalRecordBean) {
        // Stop the refresh indicator
        swipeRefreshLayout?.isRefreshing = false
        // Publish the withdrawal records to the view model
        viewModel.mWithdrawalRecordBean.value = responseBean
    }
}
