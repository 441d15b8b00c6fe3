/*
 * Builds the chat ApiService once, on first use, from the base manager's mRetrofit.
 */
package com.zaldero.app.chat.manager

import com.zaldero.app.chat.api.ApiService

object HttpManager : com.zaldero.app.base.manager.HttpManager() {

    val mApiService by lazy {
        createService(mRetrofit, ApiService::class.java)
    }

}
