/*
 * Suspending CoroutineScope extension that receives a string paired with a wrapped
 * PayPhoneStatusBean, the body type fetchBuyPhonePayStatusV2 returns.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleBuyPhonePayStatusV2(
    pair: Pair<String, BaseResponseBean<PayPhoneStatusBean>>
) {
    // The result is not used here.
}
