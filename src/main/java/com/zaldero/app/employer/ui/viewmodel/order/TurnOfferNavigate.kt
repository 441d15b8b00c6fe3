/*
 * Opens the employer order status route through ARouter, passing the order number as the ORDER_NO
 * extra.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope

suspend fun OrderViewModel.turnOfferNavigate(scope: CoroutineScope, orderNo: String) {

    ARouter.getInstance().build("/employer/orderStatus")
        .withString("ORDER_NO", orderNo)
        .navigation()

}
