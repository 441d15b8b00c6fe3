/*
 * A callback that only shows a toast. It takes a pair of an optional message and a response with a
 * mutable list of progress entries, shows the message, and ignores the response.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import kotlinx.coroutines.CoroutineScope

internal class SecurityDepositProgressToast : suspend CoroutineScope.(Pair<String?, BaseResponseBean<MutableList<SecurityDeposityProgressBean>>>) -> Unit {
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    override suspend fun invoke(scope: CoroutineScope, it: Pair<String?, BaseResponseBean<MutableList<SecurityDeposityProgressBean>>>) {
        // A null message means the call does nothing.
        it.first?.let {
            context.showCustomToast(it)
        }
    }
}
