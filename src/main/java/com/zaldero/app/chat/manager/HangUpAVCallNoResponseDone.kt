package com.zaldero.app.chat.manager

import kotlinx.coroutines.CoroutineScope

/**
 * A completion callback whose argument is accepted but never read.
 */
suspend fun CoroutineScope.onHangUpAVCallNoResponseDone(it: Any?) {
    // Nothing to do once the request is done.
}
