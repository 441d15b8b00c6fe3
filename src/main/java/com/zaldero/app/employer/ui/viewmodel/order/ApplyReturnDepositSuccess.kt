/*
 * Toasts a deposit-return success, then posts an employer order-list refresh event on the default
 * EventBus so its subscribers can reload.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 保证金退还成功，提示并刷新订单列表
 */
suspend fun Context.onApplyReturnDepositSuccess() {
    showCustomToast("保证金退还成功")
    EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
}
