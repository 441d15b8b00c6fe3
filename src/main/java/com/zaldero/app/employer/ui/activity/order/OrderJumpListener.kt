/*
 * Acts on the user's answer to a prompt. On confirm it opens home with a jump-to-order-list
 * action. Once that route arrives, it opens the payment screen for orderNo, and the detail screen
 * closes.
 */
package com.zaldero.app.employer.ui.activity.order

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

internal class OrderJumpListener(
    private val activity: CustomerServiceOrderDetailActivity,
    private val orderNo: String,
) : (Boolean) -> Unit {

    override fun invoke(confirm: Boolean) {
        // A declined prompt does nothing and leaves this screen open.
        if (confirm) {
            ARouter.getInstance()
                .build("/app/home")
                .withString("action", "jump_order_list")
                .navigation(
                    activity.mContext,
                    object : NavigationCallback {
                        override fun onFound(postcard: Postcard?) {

                        }

                        override fun onLost(postcard: Postcard?) {

                        }

                        // Opening payment only after home arrives places it on top of the home
                        // screen.
                        override fun onArrival(postcard: Postcard?) {
                            ARouter.getInstance()
                                .build("/employer/orderPay")
                                .withString("ORDER_NO", orderNo)
                                .navigation()
                        }

                        override fun onInterrupt(postcard: Postcard?) {

                        }

                    }
                )

            // This runs right after the first navigation starts, without waiting for onArrival.
            activity.mActivity.finish()
        }
    }
}
