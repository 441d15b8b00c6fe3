/*
 * Shows the message from a live-order result pair as a custom toast, and a null message shows
 * nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

fun showEmployerLivePerfectOrderResult(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    pair.first?.let {
        context.showCustomToast(it)
    }
}
