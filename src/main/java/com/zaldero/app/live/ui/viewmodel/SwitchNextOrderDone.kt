/*
 * Suspend function with an empty body; calling it has no effect.
 */
package com.zaldero.app.live.ui.viewmodel

suspend fun switchNextOrderDone() {

}
