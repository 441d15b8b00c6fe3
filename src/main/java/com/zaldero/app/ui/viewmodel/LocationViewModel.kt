/*
 * Loads city data from a JSON raw resource, groups it under 22 index letters and filters it by a
 * search string. getChildList must run first: it parses the resource with Gson into LocationBean
 * and stores one list per letter in mChildList. Those lists are aligned by position with
 * mGroupList. getSearchList then scans mChildList and publishes the matches through mSearchList,
 * while initSearchList only flattens a list it is given and changes no state.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lanlavio.app.R
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.zaldero.app.base.bean.home.LocationBean
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class LocationViewModel : BaseViewModel() {
    //索引数据
    val mGroupList = mutableListOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "J",
        "K",
        "L",
        "M",
        "N",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "W",
        "X",
        "Y",
        "Z"
    )

    //所有城市数据
    var mChildList: MutableList<MutableList<LocationBean.Item>> = mutableListOf()

    //查询数据
    var mSearchList: MutableLiveData<MutableList<LocationBean.Item>> = MutableLiveData()

    /**
     * 描述：从raw资源中读取城市数据，按字母分组
     */
    fun getChildList(context: Context) {
        var result: String? = null
        try {
            val inputStream: InputStream = context.resources.openRawResource(R.raw.area)
            // The buffer is sized from available() and filled by a single read call, and use
            // closes the stream afterwards.
            val arrayOfByte = ByteArray(inputStream.available())
            inputStream.use { it.read(arrayOfByte) }
            result = String(arrayOfByte, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            // On IOException, result stays null and the stack trace is only printed.
            e.printStackTrace()
        }

        val bean = Gson().fromJson(result, LocationBean::class.java)

        val list = mutableListOf<MutableList<LocationBean.Item>>()

        // The groups are added in mGroupList's order (no I, O, U or V), so each letter gets its own cities.
        list.add(bean.A)
        list.add(bean.B)
        list.add(bean.C)
        list.add(bean.D)
        list.add(bean.E)
        list.add(bean.F)
        list.add(bean.G)
        list.add(bean.H)
        list.add(bean.J)
        list.add(bean.K)
        list.add(bean.L)
        list.add(bean.M)
        list.add(bean.N)
        list.add(bean.P)
        list.add(bean.Q)
        list.add(bean.R)
        list.add(bean.S)
        list.add(bean.T)
        list.add(bean.W)
        list.add(bean.X)
        list.add(bean.Y)
        list.add(bean.Z)

        mChildList = list
    }

    /**
     * 数据处理
     * 将按字母分组的城市列表按顺序展开为一个列表
     */
    fun initSearchList(list: List<List<LocationBean.Item>>): MutableList<LocationBean.Item> {
        // Group order is kept: all of group 0, then group 1 and so on, so [[a, b], [c]] becomes
        // [a, b, c].
        val arrayList = mutableListOf<LocationBean.Item>()
        for (i in 0 until list.size) {
            for (j in 0 until list[i].size) {
                arrayList.add(list[i][j])
            }
        }
        return arrayList
    }

    /**
     * 描述：搜索过滤
     */
    fun getSearchList(area: String) {
        val list = mutableListOf<LocationBean.Item>()
        for (entry in mChildList) {
            for (item in entry) {
                // A case-sensitive substring match on area_name or city_name; a null city_name
                // counts as no match, an empty area matches every item, and an item that matches
                // both fields is added only once.
                if (item.area_name.contains(area) || item.city_name?.contains(area) == true) {
                    list.add(item)
                }
            }
        }
        // Setting value replaces the previous result and, as LiveData requires, must happen on the
        // main thread.
        mSearchList.value = list
    }

}
