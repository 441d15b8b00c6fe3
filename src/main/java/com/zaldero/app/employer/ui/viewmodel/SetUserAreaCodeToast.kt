/*
 * Shows the message string from the first slot of an area-code result pair as a custom toast.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun setUserAreaCodeToast(
    context: Context,
    it: Pair<String, BaseResponseBean<Any>>
) {
    it.first?.let { it1 ->
        context.showCustomToast(it1)
    }
}
