/*
 * Accepts any value, including null, and does nothing but return Unit.
 */
package com.zaldero.app.live.ui.viewmodel

internal fun onRouseTaskOnTheWheatDone(any: Any?) = Unit
