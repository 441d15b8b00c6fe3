/*
 * A bottom-sheet dialog for picking service areas from a province, city and district tree parsed
 * from a raw JSON resource. Chosen districts live in a nested map keyed by province code, then
 * city code. init builds the tree, finds the starting position and seeds the map through
 * initDefault. initListener wires the three lists: a province click refills cities and districts,
 * a city click refills districts, and a district click toggles it in the map. Each map change goes
 * through the LiveData, whose observer rebuilds the removable tags; confirm passes the flattened
 * list to the listener.
 */
package com.zaldero.team.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.fragment.BaseBottomSheetDialogFragment
import com.zaldero.team.R
import com.zaldero.team.bean.ServerArea
import com.zaldero.team.ui.adapter.CityAdapter
import com.zaldero.team.ui.adapter.ProvinceAdapter
import com.zaldero.team.ui.adapter.RegionAdapter
import kotlinx.android.synthetic.main.fragment_team_service_area_select.*
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class ServiceAreaSelectFragment : BaseBottomSheetDialogFragment(), View.OnClickListener{

    /**
     * Called with the flattened selection on confirm; while it is null, confirm only dismisses.
     */
    private var mConfirmListener: ((ArrayList<ServerArea>) -> Unit)? = null

    fun setConfirmListener(listener: (ArrayList<ServerArea>) -> Unit) {
        this.mConfirmListener = listener
    }

    /**
     * Row positions highlighted in the province list, in that province's cities and in that city's
     * districts; they mark where the user is browsing, not which districts are chosen.
     */
    private var provinceIndex = 0
    private var cityIndex = 0
    private var areaIndex = 0

    /**
     * Read from DataManager.location when the fragment is constructed; init also stops at the
     * district whose code equals this area_code.
     */
    var location = TertiaryAreaBean(DataManager.location.area_name, DataManager.location.area_code, DataManager.location.center)

    private var mProvinceList: MutableList<TertiaryAreaBean> = mutableListOf()

    /**
     * The LiveData and mSelectedRegionMap hold the same map object, so in-place edits are seen at
     * once, but observers run only when notifySelectedChange reassigns the value.
     */
    private val _mSelectedRegionMap = MutableLiveData<MutableMap<String, MutableMap<String, MutableList<TertiaryAreaBean>>>>(mutableMapOf())
    var mSelectedRegionMap = _mSelectedRegionMap.value!!// 区域选中集合
    /**
     * Both hold area codes produced by getMapKey.
     */
    var curProvinceKey = "0" // 省mapKey
    var curCityKey = "0" // 市mapKey

    override fun getContentView(): Int = R.layout.fragment_team_service_area_select

    override fun initListener() {
        // Bound to the fragment's lifecycle; every value assignment rebuilds all tags from the
        // whole map.
        _mSelectedRegionMap.observe(this) {
            addTag(parseRegionData(mSelectedRegionMap))
        }

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        // Switching province clears the old province's highlight and its highlighted city, then
        // opens the first city under the new province that already has chosen districts.
        mProvinceAdapter.setOnItemClickListener { adapter, view, position ->
            if (provinceIndex == position) return@setOnItemClickListener
            (adapter.data[provinceIndex] as TertiaryAreaBean)?.run {
                isSelect = false
                // cityIndex still refers to the previous province here, because it is reassigned
                // only further down.
                children?.get(cityIndex)?.isSelect = false
                adapter.notifyItemChanged(provinceIndex, "payload")
            }
            provinceIndex = position
            curProvinceKey = getMapKey(adapter.data[provinceIndex] as TertiaryAreaBean)

            (adapter.data[position] as TertiaryAreaBean).also { province ->
                province.isSelect = true
                adapter.notifyItemChanged(position, "payload")
                // getFistSelectCity reads provinceIndex and curProvinceKey, so both must be
                // updated before this call.
                cityIndex = getFistSelectCity()
                // Empty string when the province has no children list.
                curCityKey = province.children?.get(cityIndex)?.let { getMapKey(it) } ?: ""
                province.children?.get(cityIndex)?.isSelect = true
                mCityAdapter.setList(province.children)
                rv_city.scrollToPosition(cityIndex)

                mRegionAdapter.setList(province.children?.get(cityIndex)?.children)
            }
        }

        // Switching city moves only the highlight and the district list; the selection map stays
        // unchanged.
        mCityAdapter.setOnItemClickListener { adapter, view, position ->
            if (cityIndex == position) return@setOnItemClickListener
            (adapter.data[cityIndex] as TertiaryAreaBean)?.run {
                isSelect = false
                adapter.notifyItemChanged(cityIndex, "payload")
            }
            cityIndex = position
            curCityKey = getMapKey(adapter.data[cityIndex] as TertiaryAreaBean)
            (adapter.data[position] as TertiaryAreaBean).also { city ->
                city.isSelect = true
                adapter.notifyItemChanged(position, "payload")
                mRegionAdapter.setList(city.children)
            }
        }

        // Toggles the clicked district under the current province and city keys. Example: clicking
        // district A in province P, city C on an empty map gives {P: {C: [A]}}; clicking A again
        // removes key C, because A was its only entry.
        mRegionAdapter.setOnItemClickListener { adapter, _, position ->   //区域选择
            val areaBean = adapter.data[position] as TertiaryAreaBean
            val cityBean = mProvinceList[provinceIndex].children?.get(cityIndex)
            val mapKey = getMapKey(mProvinceList[provinceIndex])
            val subKey = cityBean?.let { getMapKey(it) }
            var selected = false
            // Membership is tested by area code, not by object, since beans added by initDefault
            // are new objects built from the passed list.
            if (mSelectedRegionMap.containsKey(mapKey) && mSelectedRegionMap[mapKey]?.containsKey(subKey) == true) {
                selected = mSelectedRegionMap[mapKey]?.get(subKey)?.firstOrNull { getMapKey(it) == getMapKey(areaBean) } != null
            }
            if (selected) {
                val childrenList = mSelectedRegionMap[mapKey]?.get(subKey)
                // Removing the whole city key stops cities with no chosen districts from being
                // reported by getFistSelectCity.
                if (childrenList?.size == 1) {
                    mSelectedRegionMap[mapKey]?.remove(subKey)
                } else {
                    mSelectedRegionMap[mapKey]?.get(subKey)?.also { removeBean(it, areaBean) }
                }
            } else {
                // A province whose inner map was emptied by earlier removals counts as absent and
                // gets a new inner map.
                if (mSelectedRegionMap[mapKey].isNullOrEmpty()) {
                    mSelectedRegionMap.put(mapKey, mutableMapOf((subKey ?: "") to mutableListOf(areaBean)))
                } else {
                    if (mSelectedRegionMap[mapKey]?.get(subKey).isNullOrEmpty()) {
                        mSelectedRegionMap[mapKey]?.put(subKey ?: "", mutableListOf(areaBean))
                    } else {
                        mSelectedRegionMap[mapKey]?.get(subKey)?.add(areaBean)
                    }
                }
            }
            notifySelectedChange()

            adapter.notifyItemChanged(position, "payload")
            // Row payloads let the city and province rows redraw after their district's selection
            // changed.
            mCityAdapter.notifyItemChanged(cityIndex, "payload")
            mProvinceAdapter.notifyItemChanged(provinceIndex, "payload")
            notifyAllChange()
        }
    }

    override fun init() {
        tv_address.text = location.area_name
        rv_province.initLinearLayoutManager().adapter = mProvinceAdapter
        rv_city.initLinearLayoutManager().adapter = mCityAdapter
        rv_area.initLinearLayoutManager().adapter = mRegionAdapter
        // The getter parses the resource again on each access; it is read once here.
        mProvinceList = address
        val areaCodeList = arguments?.getParcelableArrayList<ServerArea>("list")
        // 只有省-区两级的数据，补一层同名的市，统一为省-市-区三级
        mProvinceList.forEachIndexed { province, provinceBean ->
            provinceBean.children?.get(0)?.children.let {
                // Only the first child is checked. If it has no children, or the province has no
                // children at all, the province is replaced by a copy holding one city with the
                // same name and code that owns the original children.
                if (it.isNullOrEmpty()) {
                    mProvinceList[province] = TertiaryAreaBean(provinceBean.area_name, provinceBean.area_code).apply {
                        children = mutableListOf(TertiaryAreaBean(provinceBean.area_name, provinceBean.area_code).apply {
                            children = provinceBean.children
                        })
                    }
                }
            }
        }
        // Finds the first district whose code matches the first passed area or the location code;
        // when nothing matches, all three indices stay 0.
        var found = false
        for (provinceIndex in mProvinceList.indices) {
            if (found) break
            mProvinceList[provinceIndex].children?.also { city ->
                outerloop@ for (cityIndex in city.indices) {
                    val areas = city[cityIndex].children ?: continue
                    for (areaIndex in areas.indices) {
                        // Null when no list was passed, so that only the location code can match.
                        val code = if (areaCodeList.isNullOrEmpty()) null else areaCodeList[0].areaCode ?: ""
                        if (code == areas[areaIndex].area_code || areas[areaIndex].area_code == location.area_code) {
                            curProvinceKey = mProvinceList[provinceIndex].area_code
                            curCityKey = city[cityIndex].area_code
                            this@ServiceAreaSelectFragment.provinceIndex = provinceIndex
                            this@ServiceAreaSelectFragment.cityIndex = cityIndex
                            this@ServiceAreaSelectFragment.areaIndex = areaIndex
                            found = true
                            // This label ends only the city loop; the found flag stops the
                            // province loop.
                            break@outerloop
                        }
                    }
                }
            }
        }

        // Highlights and scrolls to the starting province, city and district; these flags are only
        // display state, and the map is filled in initDefault.
        mProvinceList[provinceIndex].isSelect = true
        mProvinceAdapter.setList(mProvinceList)
        rv_province.scrollToPosition(provinceIndex)

        mProvinceList[provinceIndex].children?.get(cityIndex)?.isSelect = true
        mCityAdapter.setList(mProvinceList[provinceIndex].children)
        rv_city.scrollToPosition(cityIndex)

        mProvinceList[provinceIndex].children?.get(cityIndex)?.children?.get(areaIndex)?.isSelect = true
        mRegionAdapter.setList(mProvinceList[provinceIndex].children?.get(cityIndex)?.children)
        rv_area.scrollToPosition(areaIndex)

        // Must run after the indices are set, since with no passed list it selects the district at
        // those indices.
        initDefault()
    }

    /**
     * 初始化区域选中集合
     */
    private fun initDefault() {
        // With no passed list, the selection starts as the single district at the starting
        // indices. Otherwise each passed area becomes a new bean holding only name and code,
        // inserted under its province and city codes; null codes become empty keys.
        val areaCodeList = arguments?.getParcelableArrayList<ServerArea>("list")
        if (areaCodeList.isNullOrEmpty()) {
            val provinceBean = mProvinceList[provinceIndex]
            val cityBean = provinceBean.children?.get(cityIndex)
            val areaBean = cityBean?.children?.get(areaIndex)
            areaBean?.also {
                val provinceKey = getMapKey(mProvinceList[provinceIndex])
                val cityKey = mProvinceList[provinceIndex].children?.get(cityIndex)?.let { it1 -> getMapKey(it1) } ?: ""
                mSelectedRegionMap.put(provinceKey, mutableMapOf(cityKey to mutableListOf(it)))
            }
        } else {
            areaCodeList.forEach {
                val provinceCode = it.provinceCode ?: ""
                val cityCode = it.cityCode ?: ""
                val areaCode = it.areaCode ?: ""
                val areaName = it.areaName ?: ""
                if (mSelectedRegionMap[provinceCode].isNullOrEmpty()) {
                    mSelectedRegionMap.put(provinceCode, mutableMapOf(cityCode to mutableListOf(TertiaryAreaBean(areaName, areaCode))))
                } else if (mSelectedRegionMap[provinceCode]?.get(cityCode).isNullOrEmpty()) {
                    mSelectedRegionMap[provinceCode]?.put(cityCode, mutableListOf(TertiaryAreaBean(areaName, areaCode)))
                } else {
                    mSelectedRegionMap[provinceCode]?.get(cityCode)?.add(TertiaryAreaBean(areaName, areaCode))
                }
            }
        }
    }

    /**
     * Reads the whole raw resource into a byte array sized by available(), decodes it as UTF-8 and
     * lets Gson build the province list. If an IOException is thrown, mJsonData keeps its earlier
     * value.
     */
    private val address: MutableList<TertiaryAreaBean>
        get() {
            var mJsonData: String? = null
            try {
                val inputStream: InputStream? = context?.resources?.openRawResource(com.zaldero.app.base.R.raw.area_code)
                val bytes = ByteArray(inputStream?.available() ?: 0)
                inputStream?.use { it.read(bytes) }
                mJsonData = String(bytes, Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val addressType: java.lang.reflect.Type = object : TypeToken<List<TertiaryAreaBean>>() {}.type
            return Gson().fromJson(mJsonData, addressType)
        }

    /**
     * 获取选中省下第一个选中的市
     */
    private fun getFistSelectCity(): Int {
        // Returns the first city whose code is a key under curProvinceKey, else 0. Example: if
        // only the third city has chosen districts, the result is 2.
        mProvinceList[provinceIndex].children?.forEachIndexed { index, city ->
            if (mSelectedRegionMap[curProvinceKey]?.containsKey(getMapKey(city)) == true) return index
        }
        return 0
    }

    /**
     * The three adapters are created on first access, and each receives this fragment.
     */
    private val mProvinceAdapter: ProvinceAdapter by lazy {
        ProvinceAdapter(this@ServiceAreaSelectFragment)
    }

    private val mCityAdapter: CityAdapter by lazy {
        CityAdapter(this@ServiceAreaSelectFragment)
    }

    private val mRegionAdapter: RegionAdapter by lazy {
        RegionAdapter(this@ServiceAreaSelectFragment)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        if (v.isFastClick(300L)) return
        when (v.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // Hands over the current map flattened by parseRegionData, not the browsing
                // indices.
                mConfirmListener?.invoke(parseRegionData(mSelectedRegionMap))
                dismiss()
            }
        }
    }

    /**
     * 逻辑值为地区id
     */
    private fun getMapKey(bean: TertiaryAreaBean): String {
        // Map keys and all matching use area_code; names play no part.
        return bean.area_code
    }

    /**
     * Emits one ServerArea per chosen district, carrying the district's code and name plus the
     * city key and province key. The order follows the maps' insertion order. Example: {P: {C: [A,
     * B]}} gives two entries, for A and for B, each with city C and province P.
     */
    private fun parseRegionData(regionMap: MutableMap<String, MutableMap<String, MutableList<TertiaryAreaBean>>>): ArrayList<ServerArea> {
        val list = ArrayList<ServerArea>()
        regionMap.entries.forEach { province ->
            val value = province.value.entries
            value.forEach {
                val  value = it.value.iterator()
                while (value.hasNext()) {
                    val areaBean = value.next();
                    list.add(ServerArea(areaBean.area_code, areaBean.area_name, it.key, province.key))
                }
            }
        }
        return list
    }


    companion object {
        /**
         * Stores the list under "list", the key that init and initDefault read.
         */
        fun getInstance(serverAreaList: ArrayList<ServerArea>): ServiceAreaSelectFragment {
            return ServiceAreaSelectFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList("list", serverAreaList)
                arguments = bundle
            }
        }
    }

    /**
     * 创建服务区域标签
     */
    private fun addTag(tags: List<ServerArea>) {
        // Cleared first so the tags always mirror the whole map; clicking a tag removes that
        // district.
        flow_areas.removeAllViews()
        if (tags.isEmpty()) return
        tags.forEach { area ->
            val view = layout(R.layout.tag_area_region_remove).apply {
                findViewById<TextView>(R.id.tv_tag).text = area.areaName
                setOnClickListener {
                    deleteSelectedRegion(area)
                }
            }
            flow_areas.addView(view)
        }
    }

    /**
     * Removes the district with the tag's code, drops the city key once its list is empty, then
     * republishes the map and redraws all three lists.
     */
    private fun deleteSelectedRegion(area: ServerArea) {
        mSelectedRegionMap[area.provinceCode]?.get(area.cityCode)?.also {
            it.remove(getSelectRegionBean(area))
            if (it.isEmpty()) mSelectedRegionMap[area.provinceCode]?.remove(area.cityCode)
        }
        notifyAllChange()
    }

    private fun getSelectRegionBean(area: ServerArea): TertiaryAreaBean? {
        return mSelectedRegionMap[area.provinceCode]?.get(area.cityCode)?.firstOrNull { it.area_code == area.areaCode }
    }

    private fun removeBean(it: MutableList<TertiaryAreaBean>, regionBean: TertiaryAreaBean) {
        // Removes only the first bean with the same code.
        val firstIndexOrNull = it.indexOfFirst { it.area_code == regionBean.area_code }
        if (firstIndexOrNull != -1) it.removeAt(firstIndexOrNull)
    }

    private fun notifySelectedChange() {
        // Reassigning the same map object is what makes the LiveData observers run after an
        // in-place edit.
        _mSelectedRegionMap.value = mSelectedRegionMap
    }

    private fun notifyAllChange() {
        notifySelectedChange()
        // Redraws every row of all three lists with a payload, because one removal can change the
        // state of a district, a city and a province at once.
        mRegionAdapter?.notifyItemRangeChanged(0, mRegionAdapter.data.size, "payload")
        mCityAdapter?.notifyItemRangeChanged(0, mCityAdapter.data.size, "payload")
        mProvinceAdapter?.notifyItemRangeChanged(0, mProvinceAdapter.data.size, "payload")
    }
}
