/*
 * Suspends while WorkerRepository loads the push-order status and returns it unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

internal suspend fun fetchPushOrderStatus() = WorkerRepository.getPushOrderStatus();
