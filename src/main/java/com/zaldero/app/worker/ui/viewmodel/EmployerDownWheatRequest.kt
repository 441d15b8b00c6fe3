package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

/**
 * 雇主收下麦
 * @param liveId 直播间id
 */
suspend fun WorkerHomeViewModel.employerDownWheatRequest(liveId: String) = LiveRepository.employerDownWheat(liveId)
