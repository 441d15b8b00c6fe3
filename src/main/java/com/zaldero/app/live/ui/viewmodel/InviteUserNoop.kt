/*
 * Suspending callable that takes any result, even null, and ignores it.
 */
package com.zaldero.app.live.ui.viewmodel

class InviteUserNoop {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") result: Any?) {}
}
