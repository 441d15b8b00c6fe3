/*
 * Shows the message from a delete-order result pair as a custom toast.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

fun showDeleteOrderResult(context: Context, pair: Pair<String?, BaseResponseBean<String>>) {
    // Only the nullable message is read, and a null message shows no toast.
    pair.first?.let {
        context.showCustomToast(it)
    }
}
