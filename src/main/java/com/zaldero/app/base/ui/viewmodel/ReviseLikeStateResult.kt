/*
 * Toasts the message carried in the pair's first element after a like-state change. Nothing is
 * shown when that element is null.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 点赞
 * context 上下文
 * pair 返回处理
 */
fun reviseLikeStateResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Boolean?>?>
) {
    pair.first?.let {
        context.showCustomToast(it)
    }
}
