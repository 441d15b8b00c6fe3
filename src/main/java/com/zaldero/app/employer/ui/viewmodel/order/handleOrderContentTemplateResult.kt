/*
 * Shows the pair's first string as a toast when it is non-null; the response bean in the second
 * element is never read.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import kotlin.Pair

fun OrderViewModel.handleOrderContentTemplateResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<List<OrderContentTemplateBean>>>
) {
    if (pair.first != null) {
        // The !! is required because first belongs to the stdlib Pair, so it cannot be smart-cast.
        context.showCustomToast(pair.first!!)
    }
}
