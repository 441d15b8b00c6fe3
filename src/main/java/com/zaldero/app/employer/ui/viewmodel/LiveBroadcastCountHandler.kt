package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

/**
 * 直播数量结果无需额外处理
 */
suspend fun liveBroadcastCountHandler(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<Int>>
) {
}
