/*
 * Shows the message half of a message and response pair as a live toast, ignoring the
 * LiveRobInfoBean response.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRobInfoBean

suspend fun LiveViewModel.employerRobHongBaoToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<LiveRobInfoBean>>
) {
    // A null message is passed on as an empty string rather than skipping the toast.
    context.showLiveToast(pair.first ?: "")
}
