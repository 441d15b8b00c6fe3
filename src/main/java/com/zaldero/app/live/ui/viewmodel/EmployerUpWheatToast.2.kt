package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

class EmployerUpWheatToast(private val context: Context) {
    /**
     * Shows only the message string; the response body is not inspected.
     */
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<Any?>>) {
        context.showLiveToast(result.first ?: "")
    }
}
