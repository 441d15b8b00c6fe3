/*
 * Requests a forum video list through getWorkerMineVideo, passing all six constructor values in
 * declaration order, and returns the raw response.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.ui.repository.MyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Every parameter is a val, so a different page, skip id or user needs a new instance.
 */
internal class WorkerMineVideoFetcher(
    private val bbsType: Int,
    private val pageSize: Int,
    private val skipId: Int,
    private val slideType: Int,
    private val otherUserId: Long,
    private val otherUserType: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        return MyRepository.getWorkerMineVideo(bbsType,pageSize,skipId,slideType,otherUserId,otherUserType)
    }
}
