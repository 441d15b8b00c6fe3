/*
 * Writes a grab-wheat result into the view model's grab status, but only for type 1.
 */
package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

class WorkerGrabWheatUpdate(
    private val type: Int,
    private val viewModel: LiveViewModel
) : suspend (CoroutineScope, Boolean?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, data: Boolean?) {
        if (type == 1) {
            // A null result is written as null rather than skipped.
            viewModel.mGradStatus.value = data
        }
    }
}
