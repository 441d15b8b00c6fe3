/*
 * A no-argument callback that reads the activity's current margin payment info. Only when that
 * info exists and payStatus is 10 does it open /worker/orderStatus with the order number and
 * finish the activity. Otherwise it does nothing.
 */
package com.zaldero.app.worker.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter

internal class OrderPayActivityPayCancelListener(private val activity: OrderPayActivity) :
    Function0<Unit> {
    override fun invoke() {
        //跳转
        val value = activity.mViewModel.mPayMarginInfo.value
        if (value != null) {
            if (value.payStatus == 10){
                ARouter.getInstance().build("/worker/orderStatus")
                    .withString("ORDER_NO",activity.mOrderNo)
                    .navigation()
                activity.finish()
            }
        }
    }
}
