/*
 * Turns a result pair into a toast of its string when that string is non-null. The function is a
 * suspending Context extension that accepts a null bean, while the class holds a Context and
 * handles non-null beans synchronously.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 *    desc   : 申请结束订单出错时提示信息
 */
suspend fun Context.showApplyFinishOrderResult(result: Pair<String?, BaseResponseBean<Any>?>) {
    result.first?.let {
        showCustomToast(it)
    }
}

/**
 * 申请完成订单结果处理器
 */
class ApplyFinishOrderResultHandler(private val context: Context) {
    /**
     * 处理申请完成订单结果
     */
    fun handle(pair: Pair<String?, BaseResponseBean<Any>>) {
        pair.first?.let {
            context.showCustomToast(it)
        }
    }
}
