/*
 * Shows the message as a live toast only when it is non-null; otherwise nothing is shown.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

private fun showSpeakOperateResult(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    pair.first?.let { context.showLiveToast(it) }
}
