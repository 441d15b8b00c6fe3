/*
 * Shows a fixed "操作成功" live toast and does nothing else.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

internal suspend fun wheatSpeakOperateSuccessToast(context: Context) {
    context.showLiveToast("操作成功")
}
