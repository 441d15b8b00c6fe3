/*
 * Shows the message half of a result pair through showLiveToast and never reads the
 * BaseResponseBean half.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

suspend fun employerCancelPerfectOrderResult(context: Context, it: Pair<String?, BaseResponseBean<Any?>>) {
    // A null message skips the toast entirely, unlike the showCustomToast handlers that pass an
    // empty string instead.
    it.first?.let {
        context.showLiveToast(it)
    }
}
