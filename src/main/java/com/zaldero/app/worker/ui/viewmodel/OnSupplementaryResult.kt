package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import kotlin.Pair

/**
 * 处理补充信息结果
 */
suspend fun onSupplementaryResult(result: Pair<String, BaseResponseBean<SupplementaryBean>>) {
}
