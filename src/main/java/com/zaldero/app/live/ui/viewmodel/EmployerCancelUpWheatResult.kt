/*
 * Shows the pair's first string as a live toast, or an empty string when it is null; the response
 * bean in the second slot is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

private fun employerCancelUpWheatResult(context: Context, pair: Pair<String?, BaseResponseBean<Any?>>) {
    context.showLiveToast(pair.first ?: "")
}
