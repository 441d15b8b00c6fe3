/*
 * Reports the message half of an order evaluation result as a toast on the stored context.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import kotlinx.coroutines.CoroutineScope

class OrderEvaluateResultHandler(private val context: Context) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        result: Pair<String?, BaseResponseBean<EvaluateInfoBean?>>
    ) {
        // The scope and the response bean are never read, and a null message shows nothing, so
        // such results pass silently.
        result.first?.let { msg -> context.showCustomToast(msg) }
    }
}
