/*
 * Singleton holding one LiveService, built by createService from the inherited mRetrofit on first
 * access, then reused.
 */
package com.zaldero.app.live.ui.manager

import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.live.api.LiveService

object LiveHttpManager : HttpManager() {
    val mLiveApiService: LiveService by lazy {
        createService(mRetrofit, LiveService::class.java)
    }
}
