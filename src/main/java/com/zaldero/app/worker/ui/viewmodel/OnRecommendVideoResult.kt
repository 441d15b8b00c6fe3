package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import kotlin.Pair

/**
 * 处理推荐视频结果
 */
suspend fun onRecommendVideoResult(result: Pair<String, BaseResponseBean<List<ForumVideoListBean>>>) {
}
