package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 *    desc   : 提交订单评价
 */
suspend fun addOrderEvaluateRequest(evaluateInfoBeanList: List<EvaluateInfoBean>) =
        EmployerOrderRepository.addOrderEvaluate(evaluateInfoBeanList)
