/*
 * Suspends while LiveRepository loads the line-up and returns its result unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun fetchMyLine() = LiveRepository.getMyLineUp();
