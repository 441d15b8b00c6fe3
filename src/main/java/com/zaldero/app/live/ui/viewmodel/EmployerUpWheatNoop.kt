/*
 * Accepts any result, even null, and discards it without side effects.
 */
package com.zaldero.app.live.ui.viewmodel

class EmployerUpWheatNoop {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") result: Any?) {}
}
