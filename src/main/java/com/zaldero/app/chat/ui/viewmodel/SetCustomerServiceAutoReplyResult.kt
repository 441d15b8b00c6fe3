package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

/**
 * 设置客服自动回复的结果回调，不做任何处理
 */
internal suspend fun setCustomerServiceAutoReplyResult(
    scope: CoroutineScope,
    result: Pair<String, BaseResponseBean<Any>>,
) {
}
