package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.EmployerOrderBean

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

/**
 * 处理直播订单查询结果。
 */
fun onMyLiveOrderResult(scope: CoroutineScope, pair: Pair<String, BaseResponseBean<List<EmployerOrderBean>>>) {
    // 结果无需额外处理。
}
