/*
 * Reacts to a pair holding an optional message and a security-deposit response: it stops the
 * optional pull-to-refresh spinner, shows the message as a toast when one is present, and clears
 * the view model's mSecurityDeposity value.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope

internal class SecurityDepositErrorHandler : suspend CoroutineScope.(Pair<String?, BaseResponseBean<WorkerSecurityDeposityBean>>) -> Unit {
    private val refresh: SwipeRefreshLayout?
    private val viewModel: WorkerMyViewModel
    private val context: Context

    constructor(
        refresh: SwipeRefreshLayout?,
        viewModel: WorkerMyViewModel,
        context: Context
    ) {
        this.refresh = refresh
        this.viewModel = viewModel
        this.context = context
    }

    override suspend fun invoke(scope: CoroutineScope, it: Pair<String?, BaseResponseBean<WorkerSecurityDeposityBean>>) {
        refresh?.setRefreshing(false)
        it.first?.let {
            context.showCustomToast(it)
        }
        // Setting null replaces any deposit bean left from an earlier successful load, so the old
        // data is not kept after this callback runs.
        viewModel.mSecurityDeposity.value = null
    }
}
