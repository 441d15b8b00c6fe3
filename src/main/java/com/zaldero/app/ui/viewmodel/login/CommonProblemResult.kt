/*
 * Handles a common-problem result by showing its first element as a toast, and never reads the
 * problem list.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.bean.CommonProblemBean

import kotlin.Pair

fun showCommonProblemResult(context: Context, result: Pair<String?, BaseResponseBean<List<CommonProblemBean>>?>) {
    // A toast appears only when the first element is non-null, so a null first element leaves the
    // screen unchanged.
    result.first?.let { context.showCustomToast(it) }
}
