/*
 * Reacts to a local labour market result by showing the pair's first element, a nullable string,
 * as a toast. The response bean is not read here.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.LocalMarketInfoBean
import kotlinx.coroutines.CoroutineScope

/**
 * 处理本地人力市场信息结果：有提示信息时弹出提示
 */
suspend fun localMarketInfoHandler(
    context: Context,
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<LocalMarketInfoBean>>
) {
    // A null first element means there is nothing to show, so no toast appears.
    pair.first?.let {
        context.showCustomToast(it)
    }
}
