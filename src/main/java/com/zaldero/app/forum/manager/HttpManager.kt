/*
 * Forum HTTP manager that extends the base manager and exposes the forum API service, built
 * through the inherited mRetrofit.
 */
package com.zaldero.app.forum.manager

import com.zaldero.app.forum.api.ForumApiService
import com.zaldero.app.base.manager.HttpManager as BaseHttpManager

/**
 * 类描述： http请求管理，获取service实例
 */
object HttpManager : BaseHttpManager() {

    /**
     * 论坛service
     */
    val mForumApiService: ForumApiService by lazy {
        // Built once, on first access to mForumApiService, and reused afterwards.
        mRetrofit.createService(ForumApiService::class.java)
    }

}
