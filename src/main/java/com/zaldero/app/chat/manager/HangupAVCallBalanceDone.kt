package com.zaldero.app.chat.manager

import kotlinx.coroutines.CoroutineScope

/**
 * Runs after the hang-up request finishes; the result argument goes unused.
 */
suspend fun CoroutineScope.onHangupAVCallBalanceDone(result: Any?) {
    // Nothing to do once the request is done.
}
