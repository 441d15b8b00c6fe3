/*
 * Shows the result pair's first string as a custom toast, and shows nothing when that string is
 * null.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 处理 releaseOrder 返回结果
 */
fun OrderViewModel.handleReleaseOrderResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<String>>,
) {
    pair.first?.let {
        context.showCustomToast(it)
    }
}
