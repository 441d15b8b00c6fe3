/*
 * Keeps the state of an order search screen: a keyword history list, a skill tag list and the
 * current order results. History is read from and written back to FindRepository, with the most
 * recent keyword kept first. Searches go through searchOrder, which uses mType to pick one of two
 * repository queries. Both queries use mArea and orderScreenBean, and they publish their outcome
 * to mSearchList.
 */
package com.zaldero.app.base.ui.viewmodel.find

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.find.OrderSearchTagBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.base.util.SingleLiveEvent

class OrderSearchHistoryViewModel : BaseViewModel() {

    // 为1时搜索 getUserPushOrder，否则搜索 getLstShortOrder
    var mType = 1
    // 搜索关键字
    var mKeyWord = ""

    var orderScreenBean: OrderScreenBean = OrderScreenBean()

    /**
     * Read once from DataManager.location when the view model is created; its area_code limits
     * both order queries.
     */
    var mArea = TertiaryAreaBean(
            DataManager.location.area_name,
            DataManager.location.area_code,
            DataManager.location.center
    )

    val sillList = SingleLiveEvent<List<OrderSearchTagBean>>()

    val historySearchList = MutableLiveData<List<String>>()

    var mSearchList: MutableLiveData<List<OrderBean>> = MutableLiveData()

    fun getSearchHistory() {
        historySearchList.value = FindRepository.getLocalHistorySearch()
    }

    fun deleteAllSearchHistory() {
        // Uses a mutable list so that addSearchHistory can still cast it and insert keywords
        // afterwards.
        historySearchList.value = mutableListOf()
        FindRepository.removeSearchHistory()
    }

    fun reqSkillList(context: Context) {
        launch({
            FindRepository.querySkillList()
        }, {
            it.first?.also {
                context.showCustomToast(it)
            }
        }, {
            sillList.value = it
        })
    }


    fun addSearchHistory(keyword: String) {
        // Moves the keyword to the front without making a duplicate, e.g. ["a","b","c"] plus "c"
        // gives ["c","a","b"]. If the value is null or not a MutableList, the casts do nothing and
        // no keyword is added.
        val index = historySearchList.value?.indexOf(keyword) ?: -1
        if (index == -1) {
            (historySearchList.value as? MutableList)?.add(0, keyword)
        } else {
            (historySearchList.value as? MutableList)?.removeAt(index)
            (historySearchList.value as? MutableList)?.add(0, keyword)
        }

        // The list was changed in place, which does not notify LiveData observers, so the value is
        // assigned again.
        historySearchList.value = historySearchList.value
        // A copy is saved, so later in-place changes do not touch the saved list.
        FindRepository.addHistorySearch(historySearchList.value?.toMutableList())
    }

    fun getLstShortOrder(context: Context, latitude: Double? = null, longitude: Double? = null, keyWord: String? = null) {
        launch({
            FindRepository.getLstShortOrder(
                    mArea.area_code,
                    latitude,
                    longitude,
                    orderScreenBean,
                    keyWord
            )
        }, {
            it.first?.also {
                context.showCustomToast(it)
            }
            // Empties the results so observers do not keep showing the previous search.
            mSearchList.value = mutableListOf()
        }, {
            mSearchList.value = it
        })
    }

    private fun getUserPushOrder(context: Context, latitude: Double? = null, longitude: Double? = null, keyWord: String? = null) {
        launch({
            FindRepository.getUserPushOrder(
                    mArea.area_code,
                    latitude,
                    longitude,
                    orderScreenBean,
                    keyWord
            )
        }, {
            it.first?.also {
                context.showCustomToast(it)
            }
            mSearchList.value = mutableListOf()
        }, {
            mSearchList.value = it
        })
    }

    /**
     * Only the keyword is passed, so latitude and longitude stay null here.
     */
    fun searchOrder(context: Context, keyword: String) {
        if (mType == 1) {
            getUserPushOrder(context, keyWord = keyword)
        } else {
            getLstShortOrder(context, keyWord = keyword)
        }
    }
}
