package com.zaldero.app.chat.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 更新报价状态后的回调，不做任何处理
 */
internal suspend fun orderUpdateOfferStatusResult(scope: CoroutineScope, result: Any?) {
}
