/*
 * Passes the message in the pair's first element to showCustomToast when suggestion feedback
 * fails.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

suspend fun showSuggestionFeedbackError(context: Context, pair: Pair<String?, BaseResponseBean<Boolean>?>) {
    // A null message means nothing is shown.
    pair.first?.let { context.showCustomToast(it) }
}
