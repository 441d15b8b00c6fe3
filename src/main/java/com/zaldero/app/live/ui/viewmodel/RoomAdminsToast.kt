/*
 * Toasts the message of a room-admin result; the response bean may itself be null and is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveAdminBean

internal fun LiveViewModel.showRoomAdminsToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<MutableList<LiveAdminBean>>?>
) {
    context.showLiveToast(result.first ?: "")
}
