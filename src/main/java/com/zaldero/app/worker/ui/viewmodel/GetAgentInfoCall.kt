/*
 * Suspends on WorkerMyRepository.getAgentInfo for the given phone number and returns its result.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerMyRepository

suspend fun getAgentInfoCall(phone: String) = WorkerMyRepository.getAgentInfo(phone)
