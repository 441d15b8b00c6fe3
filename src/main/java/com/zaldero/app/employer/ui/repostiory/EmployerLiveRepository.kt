/*
 * Wraps the employer live-streaming endpoints. Each suspend method builds a JSON body with
 * createJson, sets an area code and other filters, and returns HttpManager's employer API response
 * unchanged. Required fields are chained on creation, while nullable filters are passed to set
 * only when non-null. The banner call takes its area code from DataManager's current location
 * instead of a parameter.
 */
package com.zaldero.app.employer.ui.repostiory

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.order.EmployerLiveOrderBean
import com.zaldero.app.employer.bean.order.EmployerLiveRegionBean
import com.zaldero.app.employer.bean.order.EmployerWorldVoiceBean
import com.zaldero.app.employer.bean.order.LiveBannerBean
import com.zaldero.app.employer.bean.order.LiveListBean
import com.zaldero.app.employer.bean.order.LiveRecommendBean
import com.zaldero.app.employer.manager.HttpManager
import retrofit2.Response

/**
 *Describe: 雇主直播相关repository
 */
object EmployerLiveRepository : BaseRepository() {

    /**
     * Paged live list for an area; areaDetailCodes is an optional list filter.
     */
    suspend fun getLiveList(
        areaCode: String,
        areaDetailCodes: MutableList<String>?,
        pageNum: Int,
        pageSize: Int
    ): Response<BaseResponseBean<LiveListBean>> {
        val json = createJson()
            .set("areaCode", areaCode)
            .set("pageNum", pageNum)
            .set("pageSize", pageSize)
        // When areaDetailCodes is null, no set call is made for it.
        areaDetailCodes?.let { json.set("areaDetailCodes", it) }
        return HttpManager.mEmployerApiService.getLiveList(json)
    }

    suspend fun getHostRecommendList(areaCode: String): Response<BaseResponseBean<List<LiveRecommendBean>>> {
        val json = createJson()
            .set("areaCode", areaCode)
        return HttpManager.mEmployerApiService.getHostRecommendList(json)
    }

    suspend fun getWorldVoiceList(areaCode: String): Response<BaseResponseBean<List<EmployerWorldVoiceBean>>> {
        val json = createJson()
            .set("areaCode", areaCode)
        return HttpManager.mEmployerApiService.getListWorldVoice(json)
    }

    /**
     * Paged order list for an area; each nullable argument is an optional filter.
     */
    suspend fun getLiveOrderList(
        areaCode: String,
        areaDetailCode: String?,
        maxSalary: Double?,
        minSalary: Double?,
        offerType: Int?,
        pageNum: Int,
        pageSize: Int,
        workStartTime: Long?
    ): Response<BaseResponseBean<EmployerLiveOrderBean>> {
        val json = createJson()
            .set("areaCode", areaCode)
            .set("pageNum", pageNum)
            .set("pageSize", pageSize)
        // Each filter below is set only when its argument is non-null, e.g. minSalary null and
        // maxSalary 300.0 sends only maxSalary.
        areaDetailCode?.let { json.set("areaDetailCode", it) }
        maxSalary?.let { json.set("maxSalary", it) }
        minSalary?.let { json.set("minSalary", it) }
        offerType?.let { json.set("offerType", it) }
        workStartTime?.let { json.set("workStartTime", it) }
        return HttpManager.mEmployerApiService.getLiveOrderList(json)
    }

    suspend fun getLiveRegion(areaCode: String): Response<BaseResponseBean<List<EmployerLiveRegionBean>>> {
        val json = createJson()
            .set("areaCode", areaCode)
        return HttpManager.mEmployerApiService.getListLiveRegions(json)
    }

    /**
     * seat and useRange come from the caller, but areaCode is read from DataManager.getLocation()
     * at call time.
     */
    suspend fun getLiveBanner(seat: String, useRange: String): Response<BaseResponseBean<List<LiveBannerBean>>> {
        val json = createJson()
            .set("seat", seat)
            .set("useRange", useRange)
            .set("areaCode", DataManager.getLocation().area_code)
        return HttpManager.mEmployerApiService.getLiveBanner(json)
    }
}
