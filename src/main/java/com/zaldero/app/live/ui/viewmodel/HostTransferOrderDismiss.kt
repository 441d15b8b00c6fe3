/*
 * On a successful transfer-order request, closes the optional popup and toasts that the employer
 * was notified; the response string is ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope
import razerdp.basepopup.BasePopupWindow

internal class HostTransferOrderDismiss(
    private val popupWindow: BasePopupWindow?,
    private val context: Context
) {

    suspend operator fun invoke(scope: CoroutineScope, it: String?) {
        popupWindow?.dismiss()
        context.showLiveToast("已通知雇主转移订单")
    }

}
