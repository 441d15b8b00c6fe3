package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 * 调用选定工人接口。
 */
internal suspend fun chooseWorkerCall(orderNo: String?, orderNos: List<String>?) = EmployerOrderRepository.chooseWorker(orderNo.orEmpty(), orderNos.orEmpty())
