/*
 * Integer-choice callback: only 1 opens the employer order status screen for the captured order
 * number and then finishes the host activity; other values do nothing.
 */
package com.zaldero.app.live.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.internal.Lambda

internal class OrderStatusChoiceHandler(private val orderNo: String, private val fragment: LiveFragment) :
    Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 1) {
            ARouter.getInstance()
                .build("/employer/orderStatus")
                .withString("ORDER_NO", orderNo)
                .navigation()
            fragment.mActivity.finish()
        }
    }
}
