/*
 * Wraps LiveRepository.getMyLineUp as a no-argument suspend call that returns the raw Retrofit
 * response of worker line orders.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

private class MyLineUpFetcher {
    suspend operator fun invoke(): Response<BaseResponseBean<MutableList<WorkerLineOrderBean>>> {
        return LiveRepository.getMyLineUp()
    }
}
