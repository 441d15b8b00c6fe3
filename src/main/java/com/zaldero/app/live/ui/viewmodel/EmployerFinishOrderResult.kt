/*
 * Shows the pair's first string as a live toast only when it is non-null; a null message shows
 * nothing and the response bean goes unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlin.Pair

private fun employerFinishOrderResult(context: Context, pair: Pair<String?, BaseResponseBean<Any?>>) {
    pair.first?.run {
        context.showLiveToast(this)
    }
}
