/*
 * Shows the same fixed toast text on every call and reads no response data.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun clearChatSuccessToast(context: Context) {
    context.showLiveToast("操作成功")
}
