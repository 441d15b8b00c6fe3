package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

/**
 * 小二获取社群列表
 */
suspend fun WorkerHomeViewModel.getCommunityGroups() = WorkerRepository.getCommunityGroups()
