/*
 * Shows the remind-to-pay-deposit result pair's first string as a custom toast, and shows nothing
 * when that string is null.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 处理雇主提醒支付保证金返回结果
 */
fun OrderViewModel.handleRemindToPayTheDepositResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Boolean>>,
) {
    pair.first?.let {
        context.showCustomToast(it)
    }
}
