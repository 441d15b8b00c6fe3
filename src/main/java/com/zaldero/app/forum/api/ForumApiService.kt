/*
 * Declares the forum's HTTP calls as a Retrofit interface: each method is a suspending POST that
 * sends a caller-built Gson JsonObject as the request body and returns the raw Retrofit Response
 * wrapping a BaseResponseBean whose payload type differs per endpoint. The two list endpoints at
 * the top use a fixed path, while the rest put the caller's role string into the first path
 * segment. Callers must check the HTTP status themselves, since returning Response delivers
 * non-success codes as a value rather than an exception.
 */
package com.zaldero.app.forum.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.forum.bean.ForumChannelBannerBean
import com.zaldero.app.forum.bean.ForumChannelBean
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit builds the implementation from these annotations, and a null role fails when the
 * request is built because Retrofit rejects null path values. The first-level and second-level
 * comment methods hit the same listBBSComment path and decode the same list type, so which level
 * comes back depends only on the fields the caller puts in the body.
 */
interface ForumApiService {

    /**
     * 首页-商场-论坛列表数据解析
     */
    @POST("/hutu/hutu/listHotPage")
    suspend fun getChannelList(@Body body: JsonObject?): Response<BaseResponseBean<ForumChannelBean>>

    /**
     * 首页-商场-Banner广告列表
     */
    @POST("/hutu/hutu/listBanner2")
    suspend fun getChannelBanner(@Body body: JsonObject?): Response<BaseResponseBean<MutableList<ForumChannelBannerBean>>>

    /**
     * 首页-商场-今日目标
     */
    @POST("/{role}/bbs/getRecommendInfo")
    suspend fun getTodayVideo(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<MutableList<ForumVideoListBean>>>

    /**
     * 首页-商场-详情数据解析
     */
    @POST("/{role}/bbs/getBBSItemDetailForUser")
    suspend fun getForumDetails(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<ForumVideoListBean>>

    /**
     * 首页-商场-广场视频
     */
    @POST("/{role}/bbs/getVideoPlazaInfo")
    suspend fun getVideoPlazaInfo(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<MutableList<ForumVideoListBean>>>

    /**
     * 首页-商场-点赞数据回传
     */
    @POST("/{role}/bbs/updateBBSPraiseStatus")
    suspend fun changePraiseStatus(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<Any>>

    /**
     * 评论-添加评论
     */
    @POST("/{role}/bbs/addComment")
    suspend fun addVideoCommentInfo(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<ForumCommentFirstBean>>

    /**
     * 首页-商场-一级评论数据解析
     */
    @POST("/{role}/bbs/listBBSComment")
    suspend fun getVideoFirstCommentInfo(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<MutableList<ForumCommentFirstBean>>>

    /**
     * 首页-商场-二级评论数据解析
     */
    @POST("/{role}/bbs/listBBSComment")
    suspend fun getVideoSecondCommentInfo(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<MutableList<ForumCommentFirstBean>>>

    /**
     * 发布帖子
     */
    @POST("/{role}/bbs/addPublishBBS")
    suspend fun addPublishBBS(
        @Path("role") role: String?,
        @Body body: JsonObject?
    ): Response<BaseResponseBean<Any>>

}
