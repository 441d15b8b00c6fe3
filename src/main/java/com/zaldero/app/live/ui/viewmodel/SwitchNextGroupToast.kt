/*
 * Suspend callback that shows the pair's message text through showLiveToast, ignoring the scope
 * and response bean, and falling back to an empty string for null.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

internal class SwitchNextGroupToast(private val context: Context) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any>?>) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Pair<String?, BaseResponseBean<Any>?>) {
        context.showLiveToast(p2.first ?: "")
    }
}
