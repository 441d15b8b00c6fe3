/*
 * Shows the pair's first string as a live toast only when it is non-null; the response bean in the
 * second slot is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

private fun employerChooseWorkerOnWheatResult(context: Context, pair: Pair<String?, BaseResponseBean<Any?>>) {
    // A null message shows no toast at all, unlike the handlers that fall back to an empty string.
    pair.first?.run {
        context.showLiveToast(this)
    }
}
