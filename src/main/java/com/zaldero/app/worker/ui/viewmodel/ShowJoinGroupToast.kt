/*
 * Toasts the message from a join-group result pair; a null message shows nothing and the
 * JoinGroupBean body is never read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 根据结果，进行提示语
 */
fun showJoinGroupToast(context: Context, it: Pair<String?, BaseResponseBean<JoinGroupBean>>) {
    it.first?.let { msg -> context.showCustomToast(msg) }
}
