/*
 * Toasts the world voice result message, leaving the response bean unread.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 根据请求结果，弹出提示语
 */
fun showWorldVoicesToast(context: Context, it: Pair<String?, BaseResponseBean<HomeWorldVoiceBean>>) {
    // run binds the non-null message as this, so a null message skips the toast.
    it.first?.run {
        context.showCustomToast(this)
    }
}
