/*
 * Holds two empty handlers that ignore their inputs.
 */
package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

class WorkerUpWheatNoop {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") result: Any?) {}
}

/**
 * Neither the scope nor the value is used; calling this has no effect.
 */
fun workerUpWheatNoop(scope: CoroutineScope, value: Any?) {}
