/*
 * Shows a fixed success toast and does nothing else.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

suspend fun LiveViewModel.employerRemindQuotationDone(context: Context) {
    context.showLiveToast("操作成功")
}
