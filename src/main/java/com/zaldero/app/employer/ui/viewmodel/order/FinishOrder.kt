/*
 * Suspending wrapper that asks the employer order repository for a finished order and returns its
 * Retrofit response; no order number is passed.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/** getFinishOrder 协程请求方法 */
internal suspend fun fetchFinishOrder(): Response<BaseResponseBean<OrderInfoBean>> {
    return EmployerOrderRepository.getFinishOrder()
}
