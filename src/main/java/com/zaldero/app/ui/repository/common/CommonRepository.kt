/*
 * Fetches the processing results of a complaint, choosing the worker or employer endpoint from the
 * user role stored locally in MMKV.
 */
package com.zaldero.app.ui.repository.common

import com.tencent.mmkv.MMKV
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.bean.ProcessingResultsBean
import com.zaldero.app.manager.HttpManager
import retrofit2.Response

object CommonRepository : BaseRepository() {
    suspend fun getProcessingResults(complainId: String, complainType: String) : Response<BaseResponseBean<ProcessingResultsBean>> {
        val mmkv = MMKV.defaultMMKV()
        // A missing default MMKV instance and an absent user_type key both give an empty string
        // instead of null.
        val userType = mmkv?.getString("user_type", null) ?: ""
        val json = createJson().set("complainId", complainId).set("complainType", complainType)
        // Only an exact match with RoleEnum.WORKER.role takes the worker endpoint; any other
        // stored value uses the employer endpoint, and both get the same body.
        return if (userType == RoleEnum.WORKER.role) {
            HttpManager.mUserApiService.workerGetProcessingResults(json)
        } else {
            HttpManager.mUserApiService.employerGetProcessingResults(json)
        }
    }
}
