/*
 * Shows the pair's optional first text as a custom toast through the stored context; a null value
 * shows nothing, and the returned string is not read.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class SunCodeToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<String>?>) {
        val first = pair.first
        if (first != null) {
            context.showCustomToast(first)
        }
    }
}
