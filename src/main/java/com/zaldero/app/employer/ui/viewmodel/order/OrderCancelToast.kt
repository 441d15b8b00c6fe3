/*
 * Serves as the suspending result callback for an order cancel, showing the pair's message as a
 * custom toast. A null message shows nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class OrderCancelToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<String>>) -> Unit {

    /**
     * The scope and the response bean in p2.second are not read here.
     */
    override suspend fun invoke(
        p1: CoroutineScope,
        p2: Pair<String?, BaseResponseBean<String>>
    ) {
        p2.first?.let { context.showCustomToast(it) }
    }

}
