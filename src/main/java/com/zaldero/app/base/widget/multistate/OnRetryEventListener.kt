package com.zaldero.app.base.widget.multistate

/**
 * Told when the user asks a state that allows it (the error state) to load again.
 */
fun interface OnRetryEventListener {
    fun onRetryEvent(container: MultiStateContainer)
}
