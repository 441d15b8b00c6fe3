/*
 * Reports the message half of a pending evaluation result as a toast; the pending evaluation bean
 * itself is not used here.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.order.WaitEvaluateBean
import kotlinx.coroutines.CoroutineScope

class OrderWaitEvaluateResultHandler(private val context: Context) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        result: Pair<String?, BaseResponseBean<WaitEvaluateBean?>>
    ) {
        // A null message skips the toast entirely, so a result carrying no message produces no
        // feedback at all.
        result.first?.let { msg -> context.showCustomToast(msg) }
    }
}
