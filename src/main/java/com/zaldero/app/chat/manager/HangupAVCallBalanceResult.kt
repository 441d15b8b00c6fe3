package com.zaldero.app.chat.manager

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

/**
 * The response may be null, and neither element of the pair is read.
 */
suspend fun CoroutineScope.onHangupAVCallBalanceResult(result: Pair<String, BaseResponseBean<Any>?>) {
    // The result needs no handling here.
}
