/*
 * Wraps each forum network call as a suspend function that builds a JSON request body and returns
 * the raw Retrofit Response from HttpManager.mForumApiService. Every method except addPublishBBS
 * starts from createJson() and chains set calls. Most calls also take the user type and pass it
 * beside the body. List calls page with slideType and skipId. skipId is added only when it is
 * non-null, so a null skipId sends no cursor at all. The plaza list always sends slideType 2, and
 * second-level comments always ask for a pageSize of 3.
 */
package com.zaldero.app.forum.ui.repository

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.forum.bean.ForumChannelBannerBean
import com.zaldero.app.forum.bean.ForumChannelBean
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.manager.HttpManager
import retrofit2.Response

/**
 * A singleton with no state of its own. Callers such as ForumReleaseViewModel call it directly, so
 * every request shares the one HttpManager service.
 */
object ForumRepository : BaseRepository() {

    //获取广场视频列表
    suspend fun getVideoPlazaInfo(
        userType: String,
        type: Int,
        skipId: String
    ): Response<BaseResponseBean<MutableList<ForumVideoListBean>>> =
        HttpManager.mForumApiService.getVideoPlazaInfo(userType, createJson().set("bbsType", type).set("slideType", 2).set("skipId", skipId))

    //获取视频详情
    suspend fun getForumDetails(
        userType: String,
        bbsID: String
    ): Response<BaseResponseBean<ForumVideoListBean>> =
        HttpManager.mForumApiService.getForumDetails(userType, createJson().set("bbsID", bbsID))

    //获取视频一级评论信息
    suspend fun getFirstVideoCommentInfo(
        userType: String,
        bbsId: String,
        skipId: String?,
        slideType: Int,
    ): Response<BaseResponseBean<MutableList<ForumCommentFirstBean>>> =
        HttpManager.mForumApiService.getVideoFirstCommentInfo(userType, createJson().set("bbsId", bbsId).set("slideType", slideType).apply { skipId?.let { set("skipId", it) } })

    //获取视频二级评论信息
    suspend fun getVideoSecondCommentInfo(
        userType: String,
        bbsId: String,
        commentId: String,
        slideType: Int,
        skipId: String? = null
    ): Response<BaseResponseBean<MutableList<ForumCommentFirstBean>>> =
        HttpManager.mForumApiService.getVideoSecondCommentInfo(userType,
            createJson().set("slideType", slideType).set("bbsId", bbsId).set("pageSize", 3)
                .set("commentId", commentId).apply { skipId?.let { set("skipId", it) } })

    //添加视频评论数据
    suspend fun addVideoCommentInfo(
        userType: String,
        type: Int,
        bbsId: String,
        commentId: String?,
        content: String
    ): Response<BaseResponseBean<ForumCommentFirstBean>> =
        HttpManager.mForumApiService.addVideoCommentInfo(userType,
            createJson().set("bbsId", bbsId).set("content", content).apply {
                // Only type 2 attaches commentId, which turns the post into a reply to that
                // comment. For example, type 1 with bbsId "a" and content "hi" sends only those
                // two keys, and any commentId passed in is dropped.
                if (type == 2) {
                    set("commentId", commentId.toString())
                }
            })

    //内容点赞/取消点赞接口
    suspend fun changePraiseStatus(
        userType: String,
        bbsId: String,
        bbsType: Int,
        praiseStatus: Int,
    ): Response<BaseResponseBean<Any>> =
        HttpManager.mForumApiService.changePraiseStatus(userType,
            createJson().set("bbsId", bbsId).set("bbsType", bbsType).set("praiseStatus", praiseStatus))

    //论坛频道页banner
    suspend fun getChannelBanner(
        seat: String, useRange: String
    ): Response<BaseResponseBean<MutableList<ForumChannelBannerBean>>> =
        HttpManager.mForumApiService.getChannelBanner(createJson().set("seat", seat)
            .set("useRange", useRange).set("areaCode", DataManager.location.area_code))

    //我的今日视频
    suspend fun getTodayVideoList(
        userType: String, type: Int, slideType: Int
    ): Response<BaseResponseBean<MutableList<ForumVideoListBean>>> =
        HttpManager.mForumApiService.getTodayVideo(userType, createJson().set("bbsType", type).set("slideType", slideType))

    //获取频道列表
    suspend fun getChannelList(
        pageNum: Int,
        pageSize: Int,
        role: Int
    ): Response<BaseResponseBean<ForumChannelBean>> =
        HttpManager.mForumApiService.getChannelList(createJson().set("pageNum", pageNum).set("pageSize", pageSize).set("useRange", role))

    //添加论坛数据
    suspend fun addPublishBBS(userType: String, jsonObject: JsonObject): Response<BaseResponseBean<Any>> {
        // Unlike the other methods, this one forwards a body the caller already built, unchanged.
        // The caller therefore owns which keys the post carries.
        return HttpManager.mForumApiService.addPublishBBS(userType, jsonObject)

    }
}
