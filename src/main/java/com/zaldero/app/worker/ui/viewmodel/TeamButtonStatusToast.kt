/*
 * Shows the optional message from a team-button-status result pair as a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.extend.showCustomToast

fun WorkerMyViewModel.showTeamButtonStatusToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<TeamAuditStatusBean>>
) {
    val msg = it.first
    // A null message skips the toast, and the audit status bean is not read here.
    if (msg != null) {
        context.showCustomToast(msg)
    }
}
