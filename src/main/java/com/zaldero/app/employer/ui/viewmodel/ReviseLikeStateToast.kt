/*
 * Shows the message string from the first slot of a like-state result pair as a custom toast.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun reviseLikeStateToast(
    context: Context,
    it: Pair<String, BaseResponseBean<Boolean>>
) {
    it.first?.let { it1 ->
        context.showCustomToast(it1)
    }
}
