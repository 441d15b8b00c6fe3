/*
 * Builds JSON request bodies for the live-stream, order-search, banner and team-status endpoints,
 * sends each one through MyHttpManager.mApiService, and returns the raw Retrofit Response for the
 * caller to unwrap. Every body starts from createJson(), inherited from BaseRepository, and is
 * filled with the chained set extension. Most optional filters are added only when non-null, so
 * those keys are left out of the body. Several calls read the area code from
 * DataManager.getLocation(), or coordinates from LocationManager, at call time, so they use
 * whatever location those managers hold at that moment. Search history never touches the network:
 * it is a string list kept in MMKV under one key, which the three history methods read, overwrite
 * and delete.
 */
package com.zaldero.app.base.ui.repository.find

import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.HomeBannerBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.find.OrderSearchTagBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.live.LiveRecommendHost
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MyHttpManager
import com.zaldero.app.base.ui.repository.BaseRepository
import retrofit2.Response
import java.util.Calendar

object FindRepository : BaseRepository() {

    /**
     * MMKV key shared by getLocalHistorySearch, addHistorySearch and removeSearchHistory; if it is
     * renamed, history saved under the old key is no longer read.
     */
    private const val ORDER_HISTORY_SEARCH_KEY = "OrderHistorySearchKey"

    /**
     * 直播的列表
     */
    suspend fun getLiveList(
        areaCode: String?,
        areaDetailCodes: List<String>?,
        pageNum: Int,
        pageSize: Int
    ): Response<BaseResponseBean<LiveListBean>> {
        // Coordinates come from LocationManager rather than from parameters, and areaCode is set
        // even when null, unlike areaDetailCodes below.
        val json = createJson()
            .set("areaCode", areaCode)
            .set("pageNum", pageNum)
            .set("pageSize", pageSize)
            .set("lng", LocationManager.mCurrentLongitude)
            .set("lat", LocationManager.mCurrentLatitude)
        // Only a null list is skipped; an empty list is still sent as an empty array value.
        if (areaDetailCodes != null) {
            json.set("areaDetailCodes", areaDetailCodes)
        }
        return MyHttpManager.mApiService.getLiveList(json)
    }

    /**
     * 查询直播的订单
     */
    suspend fun getLiveOrderList(
        areaCode: String?,
        areaDetailCode: String?,
        maxSalary: Double?,
        minSalary: Double?,
        offerType: Int?,
        pageNum: Int,
        pageSize: Int,
        workStartTime: Long?
    ): Response<BaseResponseBean<LiveOrderBean>> {
        // Only the area code and paging are always present; each filter below is added only when
        // the caller supplied it, so passing null leaves that filter out of the query.
        val json = createJson()
            .set("areaCode", areaCode)
            .set("pageNum", pageNum)
            .set("pageSize", pageSize)
        if (areaDetailCode != null) {
            json.set("areaDetailCode", areaDetailCode)
        }
        if (maxSalary != null) {
            json.set("maxSalary", maxSalary)
        }
        if (minSalary != null) {
            json.set("minSalary", minSalary)
        }
        if (offerType != null) {
            json.set("offerType", offerType)
        }
        if (workStartTime != null) {
            json.set("workStartTime", workStartTime)
        }
        return MyHttpManager.mApiService.getLiveOrderList(json)
    }

    /**
     * 查询直播的分区
     */
    suspend fun getLiveRegion(): Response<BaseResponseBean<List<LiveRegionBean>>> {
        // The area code is read from the stored location at call time instead of being passed in
        // by the caller.
        return MyHttpManager.mApiService.getListLiveRegions(
            createJson()
                .set("areaCode", DataManager.getLocation().area_code)
        )
    }

    /**
     * 推荐主播
     */
    suspend fun getRecommendHost(): Response<BaseResponseBean<List<LiveRecommendHost>>> {
        // The area code is sent under the key id, not areaCode as in the other calls in this
        // object.
        return MyHttpManager.mApiService.getRecommendHost(
            createJson()
                .set("id", DataManager.getLocation().area_code)
        )
    }

    /**
     * 直播的未读数量
     */
    suspend fun getLiveOrderUnReadCount(): Response<BaseResponseBean<Int>> {
        // The last-seen time is read from MMKV; when it was never stored, or was stored as 0, the
        // current time is sent instead.
        var lastTime: Long = getFromMMKV<Long>("order_Live_last_time") ?: System.currentTimeMillis()
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis()
        }
        return MyHttpManager.mApiService.getLiveOrderUnReadCount(
            createJson()
                .set("areaCode", DataManager.getLocation().area_code)
                .set("lastTime", lastTime)
        )
    }

    /**
     * 获取 首页 横幅
     */
    suspend fun getHomeBanner(seat: String?, useRange: String?): Response<BaseResponseBean<List<HomeBannerBean>>> {
        return MyHttpManager.mApiService.getHomeBanner(
            createJson()
                .set("seat", seat)
                .set("useRange", useRange)
                .set("areaCode", DataManager.getLocation().area_code)
        )
    }

    /**
     * 短单列表
     */
    suspend fun getLstShortOrder(
        areaCode: String?,
        latitude: Double?,
        longitude: Double?,
        orderScreenBean: OrderScreenBean,
        keyWord: String?
    ): Response<BaseResponseBean<List<OrderBean>>> {
        // The chosen day is copied into a fresh Calendar and truncated to local midnight, so the
        // caller's Calendar is left unchanged; for example, 15:42 on a given day becomes
        // 00:00:00.000 of that day, sent as epoch millis. A null calendar sends no workStartTime.
        val calendar = orderScreenBean.calendar
        val workStartTime = calendar?.run {
            val time = Calendar.getInstance()
            time.timeInMillis = timeInMillis
            time[Calendar.HOUR_OF_DAY] = 0
            time[Calendar.MINUTE] = 0
            time[Calendar.SECOND] = 0
            time[Calendar.MILLISECOND] = 0
            time.timeInMillis
        }

        var offerType: Int? = null
        var minAmount: Int? = null
        var maxAmount: Int? = null
        // offerIndex picks a preset. 0 marks offer type 2 with no amount range; 1 to 3 give the
        // closed ranges 0–100, 100–300 and 300–500; 4 means 500 and up with no upper bound. Any
        // other non-null index leaves all three values null.
        when (orderScreenBean.offerIndex) {
            0 -> {
                offerType = 2
            }
            1 -> {
                minAmount = 0
                maxAmount = 100
            }
            2 -> {
                minAmount = 100
                maxAmount = 300
            }
            3 -> {
                minAmount = 300
                maxAmount = 500
            }
            4 -> {
                minAmount = 500
            }
        }
        val tagType = orderScreenBean.tagIndex
        //自定义金额 覆盖
        if (orderScreenBean.offerIndex == null) {
            minAmount = orderScreenBean.minSalary
            maxAmount = orderScreenBean.maxSalary
        }

        val json = createJson()
            .set("areaCode", areaCode)
        // tagIndex is zero-based while the request's tagType is one-based; for example, index 0 is
        // sent as 1.
        if (tagType != null) {
            json.set("tagType", tagType + 1)
        }
        if (latitude != null) {
            json.set("lat", latitude)
        }
        if (longitude != null) {
            json.set("lng", longitude)
        }
        if (minAmount != null) {
            json.set("minSalary", minAmount)
        }
        if (maxAmount != null) {
            json.set("maxSalary", maxAmount)
        }
        // offerType is always sent: 2 only for preset index 0, otherwise 1, including when no
        // preset was chosen.
        json.set("offerType", if (offerType == 2) 2 else 1)
        if (workStartTime != null) {
            json.set("workStartTime", workStartTime)
        }
        // Sort rule 1 is used only when both coordinates are known, otherwise 2; a single
        // coordinate is still sent but does not switch the rule.
        json.set("sortRule", if (latitude != null && longitude != null) 1 else 2)
        // A null or empty keyword is skipped, so an empty search box adds no keyword filter; a
        // whitespace-only keyword is still sent.
        if (!keyWord.isNullOrEmpty()) {
            json.set("keyword", keyWord)
        }
        // The user type travels as a separate argument rather than in the body, with an empty
        // string when AppManager holds none.
        return MyHttpManager.mApiService.getLstShortOrder(
            AppManager.mUserType ?: "",
            json
        )
    }

    /**
     * 获取本地的历史搜索
     */
    fun getLocalHistorySearch(): MutableList<String> {

        // A missing list and an empty stored list both yield a new empty ArrayList, so callers
        // always receive a mutable list they can add to and pass back to addHistorySearch.
        val searchHistoryList = getFromMMKV<MutableList<String>>(ORDER_HISTORY_SEARCH_KEY)

        if (searchHistoryList.isNullOrEmpty()) {
            return arrayListOf()
        }
        return searchHistoryList
    }

    /**
     * 添加搜索 历史记录
     */
    fun addHistorySearch(list: MutableList<String>?) {
        // The whole list replaces what is stored. A null list leaves the stored history untouched
        // rather than clearing it; clearing is done by removeSearchHistory.
        list?.setToMMKV(ORDER_HISTORY_SEARCH_KEY)
    }

    /**
     * 通过历史记录 清空数据
     */
    fun removeSearchHistory() {
        removeFromMMKV(ORDER_HISTORY_SEARCH_KEY)
    }

    /**
     * 查询搜索标签
     */
    suspend fun querySkillList(): Response<BaseResponseBean<List<OrderSearchTagBean>>> {
        return MyHttpManager.mApiService.querySkillList(
            createJson()
                .set("type", 1)
        )
    }

    /**
     * 获取用户推单
     * @param areaCode String?
     * @param latitude Double?
     * @param longitude Double?
     * @param orderScreenBean OrderScreenBean
     * @param keyWord String?
     */
    suspend fun getUserPushOrder(
        areaCode: String?,
        latitude: Double?,
        longitude: Double?,
        orderScreenBean: OrderScreenBean,
        keyWord: String?,
        pageNum: Int = 0,
        pageSize: Int = 50
    ): Response<BaseResponseBean<List<OrderBean>>> {
        // The filter derivation matches getLstShortOrder step for step, so a change to one usually
        // needs the same change in the other. Unlike that method, tagIndex is ignored here and
        // paging is added, defaulting to page 0 with 50 items.
        val calendar = orderScreenBean.calendar
        val workStartTime = calendar?.run {
            val time = Calendar.getInstance()
            time.timeInMillis = timeInMillis
            time[Calendar.HOUR_OF_DAY] = 0
            time[Calendar.MINUTE] = 0
            time[Calendar.SECOND] = 0
            time[Calendar.MILLISECOND] = 0
            time.timeInMillis
        }

        var offerType: Int? = null
        var minAmount: Int? = null
        var maxAmount: Int? = null
        when (orderScreenBean.offerIndex) {
            0 -> {
                offerType = 2
            }
            1 -> {
                minAmount = 0
                maxAmount = 100
            }
            2 -> {
                minAmount = 100
                maxAmount = 300
            }
            3 -> {
                minAmount = 300
                maxAmount = 500
            }
            4 -> {
                minAmount = 500
            }
        }
        //自定义金额 覆盖
        if (orderScreenBean.offerIndex == null) {
            minAmount = orderScreenBean.minSalary
            maxAmount = orderScreenBean.maxSalary
        }

        val json = createJson()
            .set("areaCode", areaCode)
        if (latitude != null) {
            json.set("lat", latitude)
        }
        if (longitude != null) {
            json.set("lng", longitude)
        }
        if (minAmount != null) {
            json.set("minSalary", minAmount)
        }
        if (maxAmount != null) {
            json.set("maxSalary", maxAmount)
        }
        json.set("offerType", if (offerType == 2) 2 else 1)
        if (workStartTime != null) {
            json.set("workStartTime", workStartTime)
        }
        json.set("sortRule", if (latitude != null && longitude != null) 1 else 2)
        if (!keyWord.isNullOrEmpty()) {
            json.set("keyword", keyWord)
        }
        json.set("pageNum", pageNum)
        json.set("pageSize", pageSize)
        return MyHttpManager.mApiService.getUserPushOrder(json)
    }


    /**
     * 查询团队接单情况
     */
    suspend fun getTeamWorkAuditStatus(): Response<BaseResponseBean<TeamAuditStatusBean>> {
        // The id is a fixed 0 rather than a parameter, so every call sends the same body.
        return MyHttpManager.mApiService.getTeamWorkAuditStatus(
            createJson()
                .set("teamWorkId", 0)
        )
    }

}
