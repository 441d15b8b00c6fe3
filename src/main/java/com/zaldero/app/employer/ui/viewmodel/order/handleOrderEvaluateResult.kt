/*
 * Toasts the pair's first string when it is non-null; the evaluation list in the response bean is
 * not read.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import kotlin.Pair

fun OrderViewModel.handleOrderEvaluateResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<List<EvaluateInfoBean>>>
) {
    if (pair.first != null) {
        // The !! is needed because first on the stdlib Pair cannot be smart-cast.
        context.showCustomToast(pair.first!!)
    }
}
