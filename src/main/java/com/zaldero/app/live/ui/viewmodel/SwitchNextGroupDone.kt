/*
 * Suspend callback of scope and value; invoking it performs nothing.
 */
package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SwitchNextGroupDone : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Any?) {}
}
