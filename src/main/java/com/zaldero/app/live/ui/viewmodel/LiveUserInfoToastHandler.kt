/*
 * Shows a seat user-info request's message as a live toast, ignoring the user-info bean in the
 * pair.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.UserinfoSeatBean

private class LiveUserInfoToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<UserinfoSeatBean>?>) {
        // A null message becomes an empty string, so the toast call always happens.
        context.showLiveToast(pair.first ?: "")
    }
}
