package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import kotlin.Pair

/**
 * 处理用户可推单信息结果
 */
suspend fun onSendOrderInfoResult(result: Pair<String, BaseResponseBean<List<String>>>) {
}
