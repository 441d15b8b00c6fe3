/*
 * Shows the transfer result message as a live toast, passing an empty string when it is null.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

private fun showTransferOrderResult(context: Context, pair: Pair<String?, BaseResponseBean<String>>) {
    context.showLiveToast(pair.first ?: "")
}
