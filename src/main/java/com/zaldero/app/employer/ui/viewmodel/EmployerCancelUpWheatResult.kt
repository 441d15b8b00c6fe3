/*
 * Toasts the pair's message through showCustomToast; the BaseResponseBean in the second slot is
 * not read.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun employerCancelUpWheatResult(context: Context, it: Pair<String?, BaseResponseBean<Any?>>) {
    // A null message is passed on as an empty string, so showCustomToast is still called.
    context.showCustomToast(it.first ?: "")
}
