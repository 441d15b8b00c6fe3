/*
 * Shows the pair's first element, a message string, as a custom toast; the world-voice response
 * bean is never read.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun getWorldVoicesToast(
    context: Context,
    it: Pair<String, BaseResponseBean<HomeWorldVoiceBean>>
) {
    it.first?.let { it1 ->
        context.showCustomToast(it1)
    }
}
