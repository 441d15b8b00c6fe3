package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import kotlinx.coroutines.CoroutineScope

/**
 * 今日到期的优惠券结果无需额外处理
 */
suspend fun todayExpireCouponHandler(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<List<HomeCouponBean>>>
) {
}
