package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Both arguments are discarded, so passing this as a callback has no effect.
 */
fun workerUpWheatNoop(scope: CoroutineScope, value: Any?) {}
