/*
 * Fetches a page of ForumVideoListBean items from MyRepository.getMineVideo, taking the same six
 * arguments as employerLikeVideoRequest.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 请求我的视频列表
 */
suspend fun mineVideoRequest(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>>? {
    // The arguments and the returned Response, or null, pass through unchanged.
    return MyRepository.getMineVideo(bbsType, pageSize, skipId, slideType, otherUserId, otherUserType)
}
