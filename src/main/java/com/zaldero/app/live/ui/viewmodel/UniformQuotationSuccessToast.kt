/*
 * Shows a fixed, hard-coded message as a live toast, reading no response data.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

suspend fun uniformQuotationSuccessToast(context: Context) {
    context.showLiveToast("操作成功")
}
