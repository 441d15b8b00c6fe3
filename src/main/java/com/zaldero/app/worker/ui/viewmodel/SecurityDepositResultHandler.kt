/*
 * Takes a security-deposit bean, stops the optional refresh spinner and stores the bean in the
 * view model's mSecurityDeposity value, the opposite of the handler that clears it.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.base.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope

internal class SecurityDepositResultHandler : suspend CoroutineScope.(WorkerSecurityDeposityBean) -> Unit {
    private val refresh: SwipeRefreshLayout?
    private val viewModel: WorkerMyViewModel

    constructor(refresh: SwipeRefreshLayout?, viewModel: WorkerMyViewModel) {
        this.refresh = refresh
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope, it: WorkerSecurityDeposityBean) {
        // When refresh is null, only the value is stored.
        refresh?.setRefreshing(false)
        viewModel.mSecurityDeposity.value = it
    }
}
