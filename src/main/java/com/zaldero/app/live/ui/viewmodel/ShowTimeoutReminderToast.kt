/*
 * Shows the pair's first element as a live toast, or an empty string when null; its second type
 * parameter is `Any`, not `out Any?`.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

suspend fun showTimeoutReminderToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Any>?>
) {
    context.showLiveToast(pair.first?:"")
}
