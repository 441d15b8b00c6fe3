package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

/**
 * 已发送替班请求
 */
internal fun LiveViewModel.replaceHostSuccessToast(context: Context) =
    context.showLiveToast("已发送替班请求")
