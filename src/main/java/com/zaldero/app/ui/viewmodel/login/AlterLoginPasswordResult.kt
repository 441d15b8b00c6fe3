/*
 * Shows the pair's string as a custom toast; the response bean is not read.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

suspend fun alterLoginPasswordResult(
    context: Context,
    data: Pair<String?, BaseResponseBean<Any>>
) {
    // Skipped when first is null.
    data.first?.let {
        showCustomToast(context, it)
    }
}
