package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean

/**
 * 结果回调，不做任何处理
 */
suspend fun employerLikeVideoResultHandler(pair: Pair<String, BaseResponseBean<List<ForumVideoListBean>>?>) {
}
