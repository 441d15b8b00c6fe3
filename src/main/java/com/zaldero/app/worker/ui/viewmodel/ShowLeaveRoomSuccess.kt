/*
 * Confirms leaving the room with a fixed toast and updates no view model state.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

/**
 * 退出房间成功
 */
suspend fun WorkerHomeViewModel.showLeaveRoomSuccess(context: Context) {
    context.showCustomToast("退出房间成功")
}
