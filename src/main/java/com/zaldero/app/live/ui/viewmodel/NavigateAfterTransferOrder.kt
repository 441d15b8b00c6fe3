/*
 * Chooses where to go after an order transfer: the order status screen when there is no live room
 * id, otherwise that live room.
 */
package com.zaldero.app.live.ui.viewmodel

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

private fun navigateAfterTransferOrder(orderNo: String?, context: Context, liveId: String?) {
    if (liveId.isNullOrEmpty()) {
        // Only this branch closes the current screen, so the context must be an Activity.
        ARouter.getInstance().build("/employer/orderStatus")
            .withString("ORDER_NO", orderNo)
            .navigation()
        (context as Activity).finish()
    } else {
        ARouter.getInstance().build("/live/LiveActivity")
            .withString("liveRoomId", liveId)
            .navigation()
    }
}
