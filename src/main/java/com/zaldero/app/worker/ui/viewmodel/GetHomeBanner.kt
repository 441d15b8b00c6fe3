package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerRepository

/**
 * 获取 banner 图 请求
 */
suspend fun WorkerHomeViewModel.getHomeBanner(
    seat: String,
    useRange: String
) = WorkerRepository.getHomeBanner(seat, useRange)
