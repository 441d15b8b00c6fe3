/*
 * Suspending callable that takes any result, even null, and does nothing.
 */
package com.zaldero.app.live.ui.viewmodel

class GossipStartNoop {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") result: Any?) {}
}
