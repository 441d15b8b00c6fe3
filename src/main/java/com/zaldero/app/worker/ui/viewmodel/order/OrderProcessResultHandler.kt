/*
 * Reports the message half of an order process result as a toast; the process list, typed here as
 * a MutableList, is ignored.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.status.OrderProcessBean
import kotlinx.coroutines.CoroutineScope

class OrderProcessResultHandler(private val context: Context) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        result: Pair<String?, BaseResponseBean<MutableList<OrderProcessBean>>>
    ) {
        // A null message skips the toast entirely, so a result carrying no message produces no
        // feedback at all.
        result.first?.let { msg -> context.showCustomToast(msg) }
    }
}
