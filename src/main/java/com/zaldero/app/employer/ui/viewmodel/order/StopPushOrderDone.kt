/*
 * Posts an employer-order-list refresh event on the default EventBus once an order stops being
 * pushed.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.base.eventbus.EventBean
import org.greenrobot.eventbus.EventBus

private fun onStopPushOrderDone(data: String) {
    EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
}
