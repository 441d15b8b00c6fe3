/*
 * Shows a failed transfer-order request's message as a toast; a null message still shows a toast
 * with empty text.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

internal class HostTransferOrderPairToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<String>?>) {
        context.showLiveToast(pair.first ?: "")
    }
}
