/*
 * After a successful offer, shows a fixed success toast and, for type 1 only, reloads the current
 * order through the view model.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

class WorkerOfferDone(
    private val context: Context,
    private val type: Int,
    private val viewModel: LiveViewModel
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, data: Any?) {
        context.showLiveToast("报价成功")
        if(type == 1){
            // The toast is shown before the reload, and the result data is never read.
            viewModel.getCurrentOrder(context)
        }
    }
}
