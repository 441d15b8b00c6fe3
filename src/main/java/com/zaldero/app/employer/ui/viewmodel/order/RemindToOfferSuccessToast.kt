/*
 * Shows the fixed custom toast "提醒成功" in the given context each time it is called.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

/**
 * 雇主提醒报价成功 toast
 */
fun OrderViewModel.showRemindToOfferSuccess(
    context: Context,
    success: Boolean,
) {
    context.showCustomToast("提醒成功")
}
