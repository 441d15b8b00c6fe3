/*
 * Fetches a page of ForumVideoListBean items through MyRepository.getEmployerLikeVideo, passing
 * every paging and user argument through unchanged.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 请求雇主点赞的视频列表
 */
suspend fun employerLikeVideoRequest(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>>? {
    // The repository's Response, or its null, goes back to the caller as is.
    return MyRepository.getEmployerLikeVideo(bbsType, pageSize, skipId, slideType, otherUserId, otherUserType)
}
