/*
 * Lazily builds the employer API service from the inherited Retrofit instance on first access.
 */
package com.zaldero.app.employer.manager

import com.zaldero.app.employer.api.EmployerApiService

object HttpManager : com.zaldero.app.base.manager.HttpManager() {

    val mEmployerApiService: EmployerApiService by lazy { createService(mRetrofit, EmployerApiService::class.java) }

}
