/*
 * Turns a host transfer result into a toast of its message part and ignores the response body.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 主播转单结果处理器
 */
class HostTransferOrderResultHandler(private val context: Context) {
    /**
     * 处理主播转单结果
     */
    fun handle(pair: Pair<String?, BaseResponseBean<String>>) {
        // A null message still shows a toast, with empty text.
        context.showCustomToast(pair.first ?: "")
    }
}
