/*
 * Suspend handler for a scope and a string paired with an order detail response; its empty body
 * returns at once.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatOrderDetailBean
import kotlinx.coroutines.CoroutineScope

suspend fun onOrderDetailResult(
    scope: CoroutineScope,
    result: Pair<String, BaseResponseBean<ChatOrderDetailBean>>
) {
    // The result is ignored.
}
