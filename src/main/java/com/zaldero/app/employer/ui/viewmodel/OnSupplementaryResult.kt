package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

/**
 * 处理钱包补充信息结果。
 */
fun onSupplementaryResult(scope: CoroutineScope, pair: Pair<String, BaseResponseBean<SupplementaryBean>>) {
    // 结果无需额外处理。
}
