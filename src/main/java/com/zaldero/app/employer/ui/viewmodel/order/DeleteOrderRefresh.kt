/*
 * Posts an employer order list refresh event on the default EventBus after a delete.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.base.eventbus.EventBean
import org.greenrobot.eventbus.EventBus

/**
 * 删除成功后通知订单列表刷新。
 */
internal fun deleteOrderRefresh() {
    EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
}
