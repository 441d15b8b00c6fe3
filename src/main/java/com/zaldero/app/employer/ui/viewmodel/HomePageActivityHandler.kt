package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import kotlinx.coroutines.CoroutineScope

/**
 * 首页活动信息结果无需额外处理
 */
suspend fun homePageActivityHandler(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<List<HomeCouponBean>>>
) {
}
