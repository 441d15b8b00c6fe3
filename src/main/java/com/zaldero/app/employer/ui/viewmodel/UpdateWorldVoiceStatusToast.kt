/*
 * Shows the message string from the first slot of a world-voice status result pair as a custom
 * toast.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun updateWorldVoiceStatusToast(
    context: Context,
    it: Pair<String, BaseResponseBean<Any>>
) {
    it.first?.let { it1 ->
        context.showCustomToast(it1)
    }
}
