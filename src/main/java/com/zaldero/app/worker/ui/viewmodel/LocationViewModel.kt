/*
 * Loads region data, grouped by initial letter, from the raw area resource and lets a search field
 * filter it. getChildList must run before getSearchList, because the search walks mChildList,
 * which starts empty. Search results go out through mSearchList, while initSearchList only
 * flattens a list passed to it.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.worker.R
import java.io.IOException
import java.nio.charset.Charset

/**
 * 描述：地区选择
 */
class LocationViewModel : BaseViewModel() {

    /**
     * Holds 22 letter headers, with I, O, U and V left out.
     */
    val mGroupList = mutableListOf<String>("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z")
    var mChildList: MutableList<List<LocationBean.Item>> = arrayListOf()

    var mSearchList = MutableLiveData<List<LocationBean.Item>>()

    fun getChildList(context: Context) {
        var json: String?
        try {
            // The buffer is sized from available(), and a single read fills it before use closes
            // the stream.
            val inputStream = context.resources.openRawResource(R.raw.area)
            val buffer = ByteArray(inputStream.available())
            inputStream.use { it.read(buffer) }
            json = String(buffer, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            json = null
        }
        val locationBean = Gson().fromJson(json, LocationBean::class.java)
        // Replaces mChildList with 26 lists in A to Z order, one for each letter field of
        // LocationBean.
        mChildList =
            arrayListOf(
                locationBean.A,
                locationBean.B,
                locationBean.C,
                locationBean.D,
                locationBean.E,
                locationBean.F,
                locationBean.G,
                locationBean.H,
                locationBean.I,
                locationBean.J,
                locationBean.K,
                locationBean.L,
                locationBean.M,
                locationBean.N,
                locationBean.O,
                locationBean.P,
                locationBean.Q,
                locationBean.R,
                locationBean.S,
                locationBean.T,
                locationBean.U,
                locationBean.V,
                locationBean.W,
                locationBean.X,
                locationBean.Y,
                locationBean.Z
            )

    }

    /**
     * 将分组列表展开为一个列表
     */
    fun initSearchList(list: List<MutableList<LocationBean.Item>>): MutableList<LocationBean.Item> {
        val searchList = mutableListOf<LocationBean.Item>()
        // Copies the items group by group and keeps their order, so [[a, b], [c]] becomes [a, b,
        // c]. An empty outer or inner list adds nothing.
        for (i in 0..list.lastIndex) {
            for (j in 0..list[i].lastIndex) {
                searchList.add(list[i][j])
            }
        }
        return searchList
    }

    /**
     * 搜索框搜索省 市 级联
     */
    fun getSearchList(area: String) {
        val searchList = mutableListOf<LocationBean.Item>()
        for (i in mChildList) {
            for (item in i) {
                // This is a case-sensitive substring match on area_name or city_name. A null
                // city_name fails only its own test, and an empty area matches every item.
                if (item.area_name.contains(area) || item.city_name?.contains(area) == true) {
                    searchList.add(item)
                }
            }
        }
        // Setting value rather than posting it means this method must run on the main thread.
        mSearchList.value = searchList
    }
}
