/*
 * Turns the result of a live-room order posted for someone else into a toast of its message and
 * ignores the response body.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 直播间代发发单结果处理器
 */
class LiveInsteadOrderResultHandler(private val context: Context) {
    /**
     * 处理直播间代发发单结果
     */
    fun handle(pair: Pair<String?, BaseResponseBean<Any>>) {
        // Unlike the host transfer handler, a null message shows nothing.
        pair.first?.let {
            context.showCustomToast(it)
        }
    }
}
