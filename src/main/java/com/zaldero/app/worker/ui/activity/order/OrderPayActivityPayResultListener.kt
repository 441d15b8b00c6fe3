/*
 * A boolean callback. True shows the activity's loading dialog and asks the view model to query
 * payment success. False repeats the cancel check: it opens /worker/orderStatus with the order
 * number and finishes, but only when the margin info exists with payStatus 10.
 */
package com.zaldero.app.worker.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter

internal class OrderPayActivityPayResultListener(private val activity: OrderPayActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.loadingDialog.show()
            activity.mViewModel.queryPaySuccess(activity.mContext)
        } else {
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
}
