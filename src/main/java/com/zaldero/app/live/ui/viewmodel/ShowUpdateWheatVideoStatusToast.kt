/*
 * Shows the pair's first element as a live toast, or an empty string when null; the non-null
 * Boolean response is never read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

suspend fun showUpdateWheatVideoStatusToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Boolean>>
) {
    context.showLiveToast(pair.first ?: "")
}
