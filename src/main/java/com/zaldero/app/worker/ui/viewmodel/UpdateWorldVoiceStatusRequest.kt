/*
 * Suspends while WorkerRepository updates the world voice status, returning its result unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

internal suspend fun updateWorldVoiceStatusRequest(isOpen: Boolean) = WorkerRepository.updateWorldVoiceStatus(isOpen)
