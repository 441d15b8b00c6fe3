/*
 * Turns a delete-order result pair into a toast showing its message, and does not read the
 * response bean.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 删除接口返回提示文案时弹出提示。
 */
internal fun deleteOrderFailureToast(context: Context, pair: Pair<String?, BaseResponseBean<String>>) {
    // If the message is null, no toast is shown.
    pair.first?.let { context.showCustomToast(it) }
}
