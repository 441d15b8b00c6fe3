package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 *    desc   : 修改为人工确认完工模式
 */
suspend fun changeOrderManualCompleteModelRequest(orderNo: String) =
        EmployerOrderRepository.changeOrderManualCompleteModel(orderNo)
