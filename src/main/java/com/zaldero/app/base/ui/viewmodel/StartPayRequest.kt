/*
 * Starts a payment by sending the amount in viewModel.mPayMoney to MyRepository.startPay, along
 * with the biz type, pay type and product.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import java.math.BigDecimal
import retrofit2.Response

/**
 * 发起支付
 */
suspend fun startPayRequest(
    bizType: Int,
    payType: Int,
    viewModel: MyViewModel,
    product: OrderCountProduct
): Response<BaseResponseBean<PayInfoBean>> {
    var payMoney = viewModel.mPayMoney.value?.payMoney
    // A missing holder or a missing payMoney both become BigDecimal(0), so startPay always
    // receives a non-null amount.
    if (payMoney == null) {
        payMoney = BigDecimal(0)
    }
    return MyRepository.startPay(bizType, payType, payMoney, product)
}
