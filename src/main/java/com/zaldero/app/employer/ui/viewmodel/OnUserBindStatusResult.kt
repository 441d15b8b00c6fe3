package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

/**
 * 处理用户绑定状态查询结果。
 */
fun onUserBindStatusResult(scope: CoroutineScope, pair: Pair<String, BaseResponseBean<UserBindTypeBean>>) {
    // 结果无需额外处理。
}
