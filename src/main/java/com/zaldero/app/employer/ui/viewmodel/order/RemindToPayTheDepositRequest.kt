package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 * 雇主提醒支付保证金
 */
suspend fun OrderViewModel.requestRemindToPayTheDeposit(orderNo: String) = EmployerOrderRepository.remindToPayTheDeposit(orderNo)
