/*
 * Shows a constant success toast; nothing from any response is read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

class BreakOffSpeakInOrderSuccessToast(private val context: Context) {
    operator fun invoke(){
        context.showLiveToast("操作成功")
    }
}
