/*
 * Suspends while WorkerRepository registers the user with an area code, returning its result.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

internal suspend fun userRegistrationRequest(areaCode: String) = WorkerRepository.userRegistration(areaCode)
