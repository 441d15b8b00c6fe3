/*
 * Exposes the worker API service, which is built from the base manager's Retrofit instance through
 * createService the first time it is read.
 */
package com.zaldero.app.worker.manager

import com.zaldero.app.worker.api.WorkerApiService

object HttpManager : com.zaldero.app.base.manager.HttpManager() {
    val mWorkerApiService by lazy {
        createService(mRetrofit, WorkerApiService::class.java)
    }
}
