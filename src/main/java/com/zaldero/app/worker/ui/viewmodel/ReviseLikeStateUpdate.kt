/*
 * Publishes a two-element list into the view model's mReviseLike value when invoked, praise status
 * first and item position second. The scope and Boolean arguments are ignored, so observers see
 * only these two stored numbers.
 */
package com.zaldero.app.worker.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ReviseLikeStateUpdate(
    private val praiseStatus: Int,
    private val position: Int,
    private val viewModel: WorkerHomeViewModel,
) : suspend (CoroutineScope, Boolean) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, b: Boolean) {
        viewModel.mReviseLike.value =
            mutableListOf(praiseStatus, position)
    }
}

// Publishes [praiseStatus, position] so observers can update the liked item.
fun WorkerMyViewModel.updateReviseLikeState(praiseStatus: Int, position: Int) {
    mReviseLike.value = mutableListOf(praiseStatus, position)
}
