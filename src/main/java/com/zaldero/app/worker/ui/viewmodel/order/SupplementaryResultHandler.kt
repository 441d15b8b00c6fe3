/*
 * Turns a supplementary data result into a toast on the stored context, ignoring both the scope
 * and the response bean.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

class SupplementaryResultHandler(private val context: Context) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        result: Pair<String?, BaseResponseBean<SupplementaryBean?>>
    ) {
        // A null message is replaced with an empty string, so showCustomToast is called for every
        // result.
        context.showCustomToast(result.first ?: "")
    }
}
