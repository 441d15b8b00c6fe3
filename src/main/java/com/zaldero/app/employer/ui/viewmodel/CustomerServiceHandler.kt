/*
 * Shows the pair's message string as a custom toast, using the swipe-refresh layout only for its
 * context.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.CustomerServiceBean

suspend fun handleCustomerService(layout: SwipeRefreshLayout, pair: Pair<String?, BaseResponseBean<List<CustomerServiceBean>>?>) {
    // A null message shows nothing.
    pair.first?.let {
        showCustomToast(layout.context, it)
    }
}
