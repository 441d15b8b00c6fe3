/*
 * Shows the message from a stop-push result pair as a custom toast on the receiving Context, and
 * skips null messages.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private fun Context.stopPushOrderToast(pair: Pair<String?, BaseResponseBean<String?>>) {
    pair.first?.run { this@stopPushOrderToast.showCustomToast(this) }
}
