/*
 * Callback that, given true, opens the "/employer/orderPay" route through ARouter, passing the
 * order's number as the ORDER_NO extra. Given false, it does nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.employer.bean.order.EmployerOrderBean

internal class OrderPayNavigator(private val order: EmployerOrderBean) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            ARouter.getInstance()
                .build("/employer/orderPay")
                .withString("ORDER_NO", order.orderNo)
                .navigation()
        }
    }

}
