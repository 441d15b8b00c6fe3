/*
 * On a true status, opens the order payment route with this order number and closes the detail
 * screen. A false status does nothing.
 */
package com.zaldero.app.employer.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter

internal class PayNavigator(private val activity: OrderDetailActivity) : (Boolean) -> Unit {

    override fun invoke(status: Boolean) {
        if (status) {
            ARouter
                    .getInstance()
                    .build("/employer/orderPay")
                    .withString("ORDER_NO", activity.mOrderNo)
                    .navigation()
            activity.finish()
        }
    }
}
