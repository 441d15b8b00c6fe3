/*
 * Builds request bodies for employer worker search, skill and contact lookups. It sends them
 * through HttpManager's employer API service and returns the raw Retrofit response to callers.
 * Each network method is suspend and starts from createJson, except the invite notice call, which
 * forwards its request object as is. Search history is kept locally in MMKV under one key as a
 * JSON string list.
 */
package com.zaldero.app.employer.ui.repostiory

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.invited.KeyWordBean
import com.zaldero.app.employer.bean.invited.ReqInviteWorkerNotice
import com.zaldero.app.employer.bean.invited.ReqLatelyContact
import com.zaldero.app.employer.manager.HttpManager
import retrofit2.Response

/**
 *Describe: 雇主招工相关Repository
 */
object EmployerInvitedRepository : BaseRepository() {
    /**
     * MMKV key holding the search history as a JSON array of strings.
     */
    private const val HISTORY_SEARCH_KEY = "HistorySearchKey"
    suspend fun searchWorker(
        keyword: String,
        latitude: Double,
        longitude: Double
    ): Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
        // The radius is fixed at 50; queryNearbyWorkers hits the same endpoint without a keyword.
        val json = createJson().set("distance", 50).set("latitude", latitude)
            .set("longitude", longitude).set("keyword", keyword)
        return HttpManager.mEmployerApiService.getWorkSearchList(json)
    }

    suspend fun querySkillList(): Response<BaseResponseBean<List<KeyWordBean>>> {
        val json = createJson().set("type", 1)
        return HttpManager.mEmployerApiService.querySkillList(json)
    }

    suspend fun queryContactOrCommunity(
        latitude: Double,
        longitude: Double,
        latelyContactIdDTOList: MutableList<ReqLatelyContact>
    )
            : Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
        // The recent-contact id list is placed in the body as given.
        val json = createJson().set("latitude", latitude).set("longitude", longitude)
            .set("latelyContactIdDTOList", latelyContactIdDTOList)
        return HttpManager.mEmployerApiService.queryContactOrCommunity(json)
    }


    suspend fun queryNearbyWorkers(
        latitude: Double,
        longitude: Double
    ): Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
        val json = createJson().set("distance", 50).set("latitude", latitude)
            .set("longitude", longitude)
        return HttpManager.mEmployerApiService.getWorkSearchList(json)
    }

    suspend fun inviteWorkerReceiveOrderNotice(req: ReqInviteWorkerNotice)
    : Response<BaseResponseBean<Boolean>>{
        return HttpManager.mEmployerApiService.inviteWorkerReceiveOrderNotice(req)
    }

    fun getLocalHistorySearch(): MutableList<String> {
        var list: MutableList<String>? = null
        // A missing key, or JSON that Gson cannot parse, leaves list null.
        MMKV.defaultMMKV()?.getString(HISTORY_SEARCH_KEY, null)?.let {
            list = try {
                Gson().fromJson(it, object : TypeToken<MutableList<String>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        // Null and empty results are both replaced with a new mutable list, so callers always get
        // a non-null list they can add to.
        if (list == null || list?.isEmpty() == true) {
            list = mutableListOf()
        }
        return list!!
    }
    /**
     * A null list stores nothing and leaves the saved history unchanged.
     */
    fun addHistorySearch(list: MutableList<String>?){
        list?.setToMMKV(HISTORY_SEARCH_KEY)
    }
    fun removeSearchHistory(){
        removeFromMMKV(HISTORY_SEARCH_KEY)
    }
}
