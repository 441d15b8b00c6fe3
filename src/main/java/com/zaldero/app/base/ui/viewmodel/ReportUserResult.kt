/*
 * Handles a user-report result by toasting the pair's first element when it is non-null.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

/**
 * 举报用户
 * context 上下文
 * pair 返回处理
 */
fun reportUserResult(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Boolean?>?>
) {
    // A null first element shows nothing.
    pair.first?.let {
        context.showCustomToast(it)
    }
}
