/*
 * Shows the message string held first in a claim-activity result pair as a custom toast; the
 * response bean goes unused.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun receiveHomePageActivityToast(
    context: Context,
    it: Pair<String, BaseResponseBean<Any>>
) {
    it.first?.let { it1 ->
        context.showCustomToast(it1)
    }
}
