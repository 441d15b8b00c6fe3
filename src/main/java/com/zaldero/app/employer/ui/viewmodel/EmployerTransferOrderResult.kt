/*
 * Toasts the transfer result's message via showCustomToast, substituting an empty string for null
 * and ignoring the response bean.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun employerTransferOrderResult(context: Context, it: Pair<String?, BaseResponseBean<String?>>) {
    context.showCustomToast(it.first ?: "")
}
