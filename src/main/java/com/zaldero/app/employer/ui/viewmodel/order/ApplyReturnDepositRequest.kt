package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository

/**
 *    desc   : 保证金退还申请
 */
suspend fun applyReturnDepositRequest(orderNo: String) =
        EmployerOrderListRepository.applyReturnDeposit(orderNo)
