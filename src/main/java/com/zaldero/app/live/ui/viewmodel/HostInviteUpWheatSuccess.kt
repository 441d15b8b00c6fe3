/*
 * Shows a fixed text as a live toast, then dismisses the popup if one was passed; a null popup is
 * skipped.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import razerdp.basepopup.BasePopupWindow

internal fun LiveViewModel.hostInviteUpWheatSuccess(context: Context, popupWindow: BasePopupWindow?) {
    context.showLiveToast("邀请成功")
    popupWindow?.dismiss()
}
