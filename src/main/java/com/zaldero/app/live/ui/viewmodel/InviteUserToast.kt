/*
 * Displays the message string of an invite response pair through showLiveToast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

/** 邀请用户结果 Toast */
class InviteUserToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<Any?>>) {
        // The BaseResponseBean in the second slot is ignored; only the text is shown.
        context.showLiveToast(result.first ?: "")
    }
}
