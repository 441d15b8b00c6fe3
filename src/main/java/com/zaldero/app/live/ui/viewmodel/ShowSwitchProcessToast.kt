/*
 * Shows the pair's first element as a live toast, or an empty string when it is null; the response
 * bean is never read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

suspend fun showSwitchProcessToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<out Any?>?>
) {
    context.showLiveToast(pair.first ?: "")
}
