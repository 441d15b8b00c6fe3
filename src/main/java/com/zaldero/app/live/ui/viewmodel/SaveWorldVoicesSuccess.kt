/*
 * Success callback for saving world voices: it dismisses the optional popup and the loading
 * dialog, then shows a fixed success toast, ignoring the result value and the scope.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import razerdp.basepopup.BasePopupWindow

internal class SaveWorldVoicesSuccess(
    private val popupWindow: BasePopupWindow?,
    private val loadingDialog: LoadingDialog,
    private val context: Context
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Any?) {
        popupWindow?.dismiss()
        loadingDialog.dismiss()
        context.showLiveToast("发送成功")
    }
}
