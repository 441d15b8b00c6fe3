/*
 * Receives the deduction response and ignores it, so any stored state must come from
 * onDeductAVCallBalanceBean.
 */
package com.zaldero.app.chat.manager

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.AvCallBalanceBean
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onDeductAVCallBalanceResult(result: Pair<String, BaseResponseBean<AvCallBalanceBean>?>) {
    // The result needs no handling here.
}
