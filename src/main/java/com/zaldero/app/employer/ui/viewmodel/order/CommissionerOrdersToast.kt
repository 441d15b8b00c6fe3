/*
 * Shows the message string from a request result pair as a custom toast, and does nothing when
 * that message is null.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import kotlin.Pair

/** 展示请求返回的提示信息 */
internal fun showCommissionerOrdersToast(context: Context, pair: Pair<String?, BaseResponseBean<List<EmployerOrderBean>>>) {
    if (pair.first != null) {
        // Only the first element is read here, and the response bean in the second element is
        // ignored.
        context.showCustomToast(pair.first!!)
    }
}
