package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

/**
 * Its pair holds a String body, matching fetchBuyPhonePayStatus rather than the V2 call.
 */
suspend fun CoroutineScope.handleBuyPhonePayStatus(
    pair: Pair<String, BaseResponseBean<String>>
) {
    // The result is not used here.
}
