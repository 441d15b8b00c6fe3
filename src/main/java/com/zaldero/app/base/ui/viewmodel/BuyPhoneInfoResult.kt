package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import kotlinx.coroutines.CoroutineScope

/**
 * Same pair type as handleBuyEmployerPhoneInfo, so only the function name tells them apart.
 */
suspend fun CoroutineScope.handleBuyPhoneInfo(
    pair: Pair<String, BaseResponseBean<PayMoneyBean>>
) {
    // The result is not used here.
}
