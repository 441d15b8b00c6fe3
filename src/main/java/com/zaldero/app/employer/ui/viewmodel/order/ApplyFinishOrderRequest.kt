package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 *    desc   : 申请结束订单
 */
suspend fun applyFinishOrderRequest(orderNo: String) =
        EmployerOrderRepository.applyFinishOrder(orderNo)
