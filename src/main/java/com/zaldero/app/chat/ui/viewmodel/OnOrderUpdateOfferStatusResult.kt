package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

/**
 * Any message in pair.first is dropped as well, so no toast is shown.
 */
fun onOrderUpdateOfferStatusResult(
    pair: Pair<String?, BaseResponseBean<Any>>
) {
    // The result is ignored
}
