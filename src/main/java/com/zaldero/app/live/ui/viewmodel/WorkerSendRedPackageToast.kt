/*
 * Shows the message half of a send-red-package result as a live toast, using an empty text when
 * that message is null.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRedPackageId
import kotlin.Pair

fun showWorkerSendRedPackageToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<LiveRedPackageId>?>
) {
    context.showLiveToast(pair.first ?: "")
}
