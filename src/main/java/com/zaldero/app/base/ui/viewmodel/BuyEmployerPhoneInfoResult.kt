/*
 * Suspending CoroutineScope extension that receives a string paired with a wrapped PayMoneyBean,
 * the body type fetchBuyEmployerPhoneInfo returns.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleBuyEmployerPhoneInfo(
    pair: Pair<String, BaseResponseBean<PayMoneyBean>>
) {
    // The result is not used here.
}
