package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 * 雇主提醒报价
 */
suspend fun OrderViewModel.requestRemindToOffer(orderNo: String) = EmployerOrderRepository.remindToOffer(orderNo)
