/*
 * An empty suspend function that does nothing and returns Unit.
 */
package com.zaldero.app.live.ui.viewmodel

internal suspend fun activeUpWheatDone() {}
