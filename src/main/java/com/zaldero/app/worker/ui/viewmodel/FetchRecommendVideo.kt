/*
 * Wraps WorkerMyRepository.getRecommendVideo in a top-level suspend function, returning the raw
 * Retrofit Response so callers inspect HTTP status and body themselves.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import retrofit2.Response

/**
 * 获取推荐视频 API 函数
 */
suspend fun fetchRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>> {
    return WorkerMyRepository.getRecommendVideo()
}
