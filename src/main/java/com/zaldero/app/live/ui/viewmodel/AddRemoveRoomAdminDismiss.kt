/*
 * Closes the optional popup, then shows a live toast picked by type.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import razerdp.basepopup.BasePopupWindow

class AddRemoveRoomAdminDismiss(private val popupWindow: BasePopupWindow?,private val type: Int, private val context: Context) {
    operator fun invoke(){
        popupWindow?.dismiss()
        // Type 1 picks the first message; any other value, including 0, picks the second.
        if (type==1) {
            context.showLiveToast("设置成功")
        }else{
            context.showLiveToast("移除成功")
        }
    }
}
