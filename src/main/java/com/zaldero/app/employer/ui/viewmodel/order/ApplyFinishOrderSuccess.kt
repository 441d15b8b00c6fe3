/*
 * Toasts success, then sets mApplyFinishOrder on the given view model to true.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

/**
 *    desc   : 申请结束订单成功，提示并通知页面
 */
suspend fun Context.onApplyFinishOrderSuccess(viewModel: OrderViewModel) {
    showCustomToast("申请成功，等待工人确认")
    viewModel.mApplyFinishOrder.value = true
}
