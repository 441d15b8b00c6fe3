package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 申请完成订单结果处理器
 */
class ApplyFinishOrderResultHandler(private val context: Context) {
    /**
     * 处理申请完成订单结果
     */
    fun handle(pair: Pair<String?, BaseResponseBean<Any>>) {
        // A null message shows no toast, and the response bean is never read here.
        pair.first?.let {
            context.showCustomToast(it)
        }
    }
}
