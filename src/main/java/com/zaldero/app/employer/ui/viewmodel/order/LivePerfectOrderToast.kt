/*
 * Serves as the suspending result callback for the live-order update, showing the message half of
 * the pair as a custom toast. A null message shows nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class LivePerfectOrderToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any>>) -> Unit {

    /**
     * The scope and the response bean in p2.second are not read.
     */
    override suspend fun invoke(
        p1: CoroutineScope,
        p2: Pair<String?, BaseResponseBean<Any>>
    ) {
        p2.first?.let { context.showCustomToast(it) }
    }

}
