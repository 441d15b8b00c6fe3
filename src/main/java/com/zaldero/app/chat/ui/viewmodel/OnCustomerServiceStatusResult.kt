/*
 * Suspend handler for a scope and a string paired with a status response; its empty body never
 * suspends.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.StatusBean
import kotlinx.coroutines.CoroutineScope

suspend fun onCustomerServiceStatusResult(
    scope: CoroutineScope,
    result: Pair<String, BaseResponseBean<StatusBean>>
) {
    // The result is ignored.
}
