/*
 * Takes a message and order detail card response pair inside a coroutine scope and discards both,
 * so no result of this request reaches the user.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.OrderDetailCardBean
import kotlinx.coroutines.CoroutineScope

class OrderDetailCardResultHandler {
    suspend operator fun invoke(
        scope: CoroutineScope,
        result: Pair<String?, BaseResponseBean<OrderDetailCardBean>>
    ) {
        // Failures are ignored silently
    }
}
