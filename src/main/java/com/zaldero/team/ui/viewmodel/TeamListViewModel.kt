/*
 * Backs the team listing screens: it loads an audit status, an online team count, a team list, a
 * work-type list and a keyword search, and keeps a search history. Each request goes through
 * BaseViewModel.launch with three lambdas: a request block, a failure handler that receives a pair
 * whose first item is an optional message, and a success handler. Results are pushed to LiveData
 * fields, and failure messages go to SingleLiveEvent fields. List requests share one JSON shape,
 * and search history is mirrored to MMKV storage.
 */
package com.zaldero.team.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.team.bean.TeamListBean
import com.zaldero.team.bean.WorkType
import com.zaldero.team.ui.repository.TeamLabourRepository

import kotlinx.coroutines.Job

class TeamListViewModel : BaseViewModel() {
    /**
     * Optional coordinates for list queries; while unset, each request falls back to the current
     * LocationManager latitude and longitude.
     */
    var mLat = MutableLiveData<Double>()
    var mLng = MutableLiveData<Double>()

    //获得在线零活数量
    var mOnlineTeamNum = MutableLiveData<Int>()

    //发布零活此按钮状态
    var mHomeButtonStatus = MutableLiveData<Int>()

    //查找实体
    var mTeamList = MutableLiveData<MutableList<TeamListBean>>()

    //班组列表数据源
    var mWorkTypeList = MutableLiveData<MutableList<WorkType>>()

    //搜索列表数据源
    var mWSearchList = MutableLiveData<MutableList<WorkType>>()

    // A list's request failed (its message); its fragment steps back from a page that did not load
    val mTeamListFail = SingleLiveEvent<String>()
    val mWorkTypeListFail = SingleLiveEvent<String>()
    val mWSearchListFail = SingleLiveEvent<String>()

    /**
     * MMKV key under which the search history list is saved and loaded.
     */
    private val TEAM_HISTORY_SEARCH_KEY = "TeamHistorySearchKey"
    val historySearchList = MutableLiveData<MutableList<String>>()
    /**
     * Last non-empty search term. Later calls that pass an empty name reuse it.
     */
    var historySearchStr = ""


    /**
     * 获取班组审核状态
     */
    fun getHomeButtonStatus(context: Context) {
        // On failure, the message (it.first) is shown as a toast only when it is non-null; on
        // success, the audit status is published, or null if the body is null.
        launch({ FindRepository.getTeamWorkAuditStatus() }, {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, { mHomeButtonStatus.value = it?.auditStatus })
    }

    /**
     * 获取在线班组数量
     */
    fun getOnlineTeamNum(context: Context) {
        launch({ TeamLabourRepository.getOnlineTeamWorkNum() }, {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, { mOnlineTeamNum.value = it })
    }


    fun getTeamList(context: Context, refreshLayout: SwipeRefreshLayout, sortord: Int, page: Int) =
        launch({
            // Page size is fixed at 10 and workTypeName is sent empty, so only location, sort
            // order and page vary between calls.
            var params = JsonObject().set("locLat", mLat.value ?: LocationManager.mCurrentLatitude)
                .set("locLng", mLng.value ?: LocationManager.mCurrentLongitude).set("sortord", sortord)
                .set("workTypeName", "").set("pageNum", page).set("pageSize", 10)

            TeamLabourRepository.getTeamList(params)
        }, {
            // The refresh spinner is cleared on both failure and success, so it cannot stay
            // spinning.
            refreshLayout.isRefreshing = false
            mTeamListFail.value = it.first
            it.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout.isRefreshing = false
            mTeamList.value = it?.list
        })


    /**
     * Builds the same parameters as getTeamList but calls the work-type endpoint and fills a
     * separate LiveData.
     */
    fun getTeamWorkTypeList(context: Context, refreshLayout: SwipeRefreshLayout, sortord: Int, page: Int) =
        launch({
            var params = JsonObject().set("locLat", mLat.value ?: LocationManager.mCurrentLatitude)
                .set("locLng", mLng.value ?: LocationManager.mCurrentLongitude).set("sortord", sortord)
                .set("workTypeName", "").set("pageNum", page).set("pageSize", 10)

            TeamLabourRepository.getTeamWorkTypeList(params)
        }, {
            refreshLayout.isRefreshing = false
            mWorkTypeListFail.value = it.first
            it.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout.isRefreshing = false
            mWorkTypeList.value = it?.list
        })


    /**
     * 获取搜索列表
     * */
    fun getTeamWorkSearchList(
        context: Context,
        refreshLayout: SwipeRefreshLayout?,
        sortord: Int,
        searchName: String,
        page: Int
    ): Job {
        // With an empty searchName the previous term is kept. For example, searching a term and
        // then loading page 2 with "" still sends that term.
        if (searchName.isNotEmpty()) {
            historySearchStr = searchName
        }

        return launch({
            var params = JsonObject().set("locLat", mLat.value ?: LocationManager.mCurrentLatitude)
                .set("locLng", mLng.value ?: LocationManager.mCurrentLongitude).set("sortord", sortord)
                .set("workTypeName", historySearchStr).set("pageNum", page).set("pageSize", 10)

            // Same endpoint as getTeamWorkTypeList; only workTypeName and the target LiveData
            // differ.
            TeamLabourRepository.getTeamWorkTypeList(params)
        }, {
            // refreshLayout is nullable because a search can run without a pull-to-refresh view.
            refreshLayout?.let {
                it.isRefreshing = false
            }
            mWSearchListFail.value = it.first

            it.first?.let {
                context.showCustomToast(it)
            }
        }, {
            refreshLayout?.let {
                it.isRefreshing = false
            }

            mWSearchList.value = it?.list
        })
    }

    /**
     * 添加搜索历史
     */
    fun addSearchHistory(keyword: String) {
        // Moves the keyword to the front without duplicating it: [a, b, c] plus "c" gives [c, a,
        // b].
        var index = historySearchList.value?.indexOf(keyword) ?: -1

        if (index == -1) {
            // When historySearchList has no value yet, every ?. call is a no-op, so
            // getSearchHistory must run first.
            historySearchList.value?.add(0, keyword)
        } else {
            historySearchList.value?.removeAt(index)
            historySearchList.value?.add(0, keyword)
        }
        historySearchList.value?.setToMMKV(TEAM_HISTORY_SEARCH_KEY)
        // Reassigning the same list notifies observers, because mutating it in place does not.
        historySearchList.value = historySearchList.value
    }

    /**
     * 拉取搜索历史
     */
    fun getSearchHistory() {
        var list = getFromMMKV<MutableList<String>>(TEAM_HISTORY_SEARCH_KEY)
        // Missing or empty stored history becomes a fresh mutable list, so later adds have a list
        // to work on.
        historySearchList.value = if (list.isNullOrEmpty()) arrayListOf() else list
    }

    /**
     * 清空搜索历史
     */
    fun deleteAllSearchHistory() {
        historySearchList.value = arrayListOf()
        removeFromMMKV(TEAM_HISTORY_SEARCH_KEY)
    }
}
