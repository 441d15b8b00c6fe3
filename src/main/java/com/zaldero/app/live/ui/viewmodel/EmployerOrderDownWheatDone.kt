/*
 * Declares an empty suspend extension on LiveViewModel, so calling it does nothing.
 */
package com.zaldero.app.live.ui.viewmodel

suspend fun LiveViewModel.employerOrderDownWheatDone() {
}
