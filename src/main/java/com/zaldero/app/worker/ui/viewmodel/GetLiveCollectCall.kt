/*
 * Suspends on WorkerMyRepository.getLiveCollect, passing the page number and page size through
 * unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.worker.ui.repository.WorkerMyRepository

suspend fun getLiveCollectCall(pageNum: Int, pageSize: Int) = WorkerMyRepository.getLiveCollect(pageNum, pageSize)
