/*
 * Shows the pair's message as a live toast; a null message is passed as an empty string.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRedPackageId

private fun showRedPackageResult(context: Context, pair: Pair<String?, BaseResponseBean<LiveRedPackageId>>) {
    context.showLiveToast(pair.first ?: "")
}
