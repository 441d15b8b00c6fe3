/*
 * Reacts to a nearest live room result by showing the pair's first element, a nullable string, as
 * a toast. The response bean is not read here.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 处理附近直播间结果：有提示信息时弹出提示
 */
suspend fun liveNearestRoomInfoHandler(
    context: Context,
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<LiveNearestRoomInfo>>
) {
    // A null first element means there is nothing to show, so no toast appears.
    pair.first?.let {
        context.showCustomToast(it)
    }
}
