/*
 * After a successful order delete, posts a list-refresh event on the default EventBus, then shows
 * a fixed confirmation toast.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import org.greenrobot.eventbus.EventBus

fun onDeleteOrderSucceeded(context: Context) {
    EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
    context.showCustomToast("删除成功")
}
