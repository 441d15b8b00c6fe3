/*
 * Extends the base HTTP manager and lazily builds the team API service from the inherited
 * mRetrofit on first use.
 */
package com.zaldero.team.manager

import com.zaldero.team.api.TeamLabourApiService

object HttpManager : com.zaldero.app.base.manager.HttpManager() {
    val mApiService: TeamLabourApiService by lazy {
        createService(mRetrofit, TeamLabourApiService::class.java)
    }
}
