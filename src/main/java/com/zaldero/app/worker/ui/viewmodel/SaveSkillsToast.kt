/*
 * Shows the optional message from a save-skills result pair as a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

fun WorkerMyViewModel.showSaveSkillsToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>>
) {
    val msg = it.first
    // A null message skips the toast, and the response bean goes unread.
    if (msg != null) {
        context.showCustomToast(msg)
    }
}
