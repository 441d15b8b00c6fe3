/*
 * Suspends on WorkerMyRepository.collectRoom, passing the room id and status through unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerMyRepository

suspend fun collectLiveRoomCall(liveId: Long, status: Int) = WorkerMyRepository.collectRoom(liveId, status)
