/*
 * Failure callback for saving world voices: it closes the optional popup and the loading dialog,
 * then shows the error message carried in the pair.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import razerdp.basepopup.BasePopupWindow

internal class SaveWorldVoicesFailure(
    private val popupWindow: BasePopupWindow?,
    private val loadingDialog: LoadingDialog,
    private val context: Context
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any>?>) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Pair<String?, BaseResponseBean<Any>?>) {
        // The popup is dismissed only when one was supplied; the loading dialog is dismissed on
        // every call, before the toast.
        popupWindow?.dismiss()
        loadingDialog.dismiss()
        context.showLiveToast(p2.first ?: "")
    }
}
