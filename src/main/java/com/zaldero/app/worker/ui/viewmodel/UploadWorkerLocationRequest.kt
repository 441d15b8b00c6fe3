/*
 * Suspends while WorkerRepository uploads the given latitude and longitude, returning its result
 * unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

internal suspend fun uploadWorkerLocationRequest(lat: Double, lng: Double) = WorkerRepository.uploadWorkerLocation(lat, lng)
