/*
 * Shows a toast with fixed success text and takes no result.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.showEmployerWheatSpeakOperateSuccessToast(context: Context) {
    context.showLiveToast("操作成功")
}
