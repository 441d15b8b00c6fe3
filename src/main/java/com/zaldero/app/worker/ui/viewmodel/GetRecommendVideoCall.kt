/*
 * Suspends on WorkerMyRepository.getRecommendVideo, which takes no arguments, and returns its
 * result.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerMyRepository

suspend fun getRecommendVideoCall() = WorkerMyRepository.getRecommendVideo()
