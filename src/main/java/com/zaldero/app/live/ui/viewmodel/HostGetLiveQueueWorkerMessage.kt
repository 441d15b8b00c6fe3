/*
 * Shows the pair's message as a live toast, or an empty text when null; the response holding the
 * worker list is ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

internal fun LiveViewModel.hostGetLiveQueueWorkerMessage(context: Context, pair: Pair<String?, BaseResponseBean<MutableList<LiveWorker>>?>) {
    context.showLiveToast(pair.first ?: "")
}
