/*
 * Shows the optional text in the pair's first slot as a custom toast through the stored context;
 * the response bean in the second slot is not read.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class PayBeforeInfoToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<PayBeforeInfo>?>) {
        val first = pair.first
        // A null first value shows no toast.
        if (first != null) {
            context.showCustomToast(first)
        }
    }
}
