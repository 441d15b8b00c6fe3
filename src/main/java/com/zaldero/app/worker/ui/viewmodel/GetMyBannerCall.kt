/*
 * Suspends on WorkerRepository.getHomeBanner, passing seat and useRange through for the banner
 * lookup.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

suspend fun getMyBannerCall(seat: String, useRange: String) = WorkerRepository.getHomeBanner(seat, useRange)
