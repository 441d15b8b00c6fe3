/*
 * Holds the state for an instant-order screen: two recommended skill lists, a worker list fetched
 * around a stored coordinate, and a keyword search history persisted in MMKV. Network calls go
 * through EmployerHomeRepository using the base class's launch helpers, whose failure callbacks
 * show the error text as a toast and whose success callbacks post results to LiveData. The history
 * is loaded by getSearchHistory, edited in place and re-posted by addSearchHistory, and cleared
 * from both memory and storage by deleteAllSearchHistory. Additions only take effect after a load
 * has set the list.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.employer.bean.InstantOrderBean
import com.zaldero.app.employer.bean.InstantWorkerListBean
import kotlinx.coroutines.Job
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

class InstantOrderModel : BaseViewModel() {

    /**
     * MMKV key whose string value is read back as a Gson-parsed list of keywords.
     */
    private val INSTANT_HISTORY_SEARCH_KEY = "InstantHistorySearchKey"

    //首页技能
    var mHomeSkillList = MutableLiveData<List<InstantOrderBean>>()
    //技能
    var mSkillList = MutableLiveData<List<InstantOrderBean>>()
    //技工
    var mWorkerList = MutableLiveData<List<InstantWorkerListBean>>()

    //历史搜索列表
    val historySearchList = MutableLiveData<MutableList<String>>()

    //定位的坐标
    var mLat=MutableLiveData<Double>()
    var mLng=MutableLiveData<Double>()
    /**
     * 获取首页的推荐技能
     */
    fun getRecommendHomeSkill(context: Context){
        launch({
            // Argument 2 requests the home list, while getRecommendSkill passes 1 for the full
            // list.
            EmployerHomeRepository.getRecommendSkill(2)
        },{
            // If the error pair carries no message, the lambda returns early and no toast is
            // shown.
            showCustomToast(context,it.first?:return@launch)
        },{
            mHomeSkillList.value=it
        })
    }

    /**
     * 获取推荐的技能
     */
    fun getRecommendSkill(context: Context){
        launch({
            EmployerHomeRepository.getRecommendSkill(1)
        },{
            showCustomToast(context,it.first?:return@launch)
        },{
            mSkillList.value=it
        })
    }


    /**
     * 坐标取自 mLat / mLng，lat 与 lng 参数不参与请求
     */
    fun getInstantWorkerData(context: Context,
                             distance:Int,
                             lat:Double,
                             lng:Double,
                             keyword:String):Job{
       return launchLoadingDialog(context,{
            // The fallback coordinates apply only while mLat or mLng has no value.
            EmployerHomeRepository.getInstantWorkerList(distance,mLat.value?:36.307624,mLng.value?:120.396255,keyword)
        },{
           showCustomToast(context,it.first?:return@launchLoadingDialog)
        },{
           mWorkerList.value=it
        })
    }


    /**
     * 添加搜索记录
     */
    fun addSearchHistory(keyword: String) {
        // If no history has been loaded, the value is null and every step below does nothing.
        val list = historySearchList.value
        // A repeated keyword moves to the front, so [a, b, c] plus b gives [b, a, c], and a new
        // keyword is simply prepended.
        val indexOf = list?.indexOf(keyword) ?: -1
        if (indexOf == -1) {//没有重复
            historySearchList.value?.add(0, keyword)
        } else {
            //有重复，先删除
            historySearchList.value?.removeAt(indexOf)

            //再添加到第一个
            historySearchList.value?.add(0, keyword)
        }
        historySearchList.value?.setToMMKV(INSTANT_HISTORY_SEARCH_KEY)
        // Reassigning the same list notifies observers, because in-place edits do not.
        historySearchList.value = historySearchList.value
    }


    /**
     * 获取所有的搜索
     */
    fun getSearchHistory() {
        var list = MMKV.defaultMMKV()?.getString(INSTANT_HISTORY_SEARCH_KEY, null)
            ?.let {
                try {
                    // Malformed JSON yields null instead of throwing.
                    Gson().fromJson<MutableList<String>>(it, object : TypeToken<MutableList<String>>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }

        // Null or empty results become a new ArrayList, so the value is never null after this
        // call.
        list?.let {
            if (it.isEmpty()) {
                list = ArrayList()
            }
        } ?: let { list = ArrayList() }
        historySearchList.value = list
    }

    /**
     * 删除所有搜索记录
     */
    fun deleteAllSearchHistory() {
        historySearchList.value = mutableListOf()
        removeFromMMKV(INSTANT_HISTORY_SEARCH_KEY)
    }
}
