package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository

/**
 * 调用删除订单接口。
 */
internal suspend fun deleteOrderCall(orderNo: String?) = EmployerOrderListRepository.deleteOrder(orderNo.orEmpty())
