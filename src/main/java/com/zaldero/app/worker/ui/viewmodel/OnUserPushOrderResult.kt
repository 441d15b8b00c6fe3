/*
 * Shows the result's message as a toast; the order list in the pair's second value is not read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 处理用户推单结果
 */
suspend fun onUserPushOrderResult(
    context: Context,
    result: Pair<String?, BaseResponseBean<List<OrderBean>>>
) {
    // A null message shows no toast.
    result.first?.let { message ->
        context.showCustomToast(message)
    }
}
