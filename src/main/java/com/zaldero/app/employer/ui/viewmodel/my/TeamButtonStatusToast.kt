/*
 * Shows the message half of a team-button status result pair as a custom toast; it works like the
 * like-status toast but with a team audit status payload.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.extend.showCustomToast

import kotlinx.coroutines.CoroutineScope

/**
 * @Description: 组队按钮状态请求结果展示Toast
 */
internal class TeamButtonStatusToast(internal val context: Context) {
    internal suspend operator fun invoke(
        scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<TeamAuditStatusBean>>
    ) {
        // A null message means no toast is shown.
        pair.first?.let {
            context.showCustomToast(it)
        }
    }
}
