/*
 * Shows a three-level province, city and area picker in a popup and reports the chosen node
 * through listener. On creation it parses the tree from a raw JSON resource, finds the node whose
 * area_code matches location, flags that path with isSelect and loads the three adapters. The
 * three index fields hold the shared selection path. Each list's click handler clears the old
 * flags, sets the new ones and reloads the lists below it. Confirm reports the deepest selected
 * node, while cancel reports a bean built from DataManager.location.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.adapter.ProvinceAdapter
import com.zaldero.app.base.widget.RecyclerView
import java.io.IOException
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class AreaPopupWindow(val context: Context, val location: TertiaryAreaBean, val listener :(TertiaryAreaBean) -> Unit) : BasePopupWindow(context),
    View.OnClickListener {

    /**
     * Root of the parsed tree. The city and area adapters hold child lists taken from these same
     * objects, so isSelect changes show in every list that holds them.
     */
    private var mProvinceList = listOf<TertiaryAreaBean>()
    /**
     * The three indices start at 0, so if no code matches, the first province, its first city and
     * that city's first area are selected.
     */
    private var areaIndex = 0
    private var cityIndex = 0
    private var provinceIndex = 0

    private val mProvinceAdapter by lazy{
        ProvinceAdapter()
    }
    private val mCityAdapter by lazy{
        ProvinceAdapter()
    }
    private val mAreaAdapter by lazy{
        ProvinceAdapter()
    }

    init {
        // The layout is set here so that onViewCreated can find the lists and buttons.
        setContentView(R.layout.popup_area_screen)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The click handlers only capture the lazy adapters, so wiring them before init fills
        // those same adapters is fine.
        initListener()
        init()
    }

    private fun init(){
        getContentView().apply {
            findViewById<TextView>(R.id.tv_address).text = location.area_name

            findViewById<RecyclerView>(R.id.rv_province).initLinearLayoutManager().adapter = mProvinceAdapter
            findViewById<RecyclerView>(R.id.rv_city).initLinearLayoutManager().adapter = mCityAdapter
            findViewById<RecyclerView>(R.id.rv_area).initLinearLayoutManager().adapter = mAreaAdapter

            mProvinceList = getAddress()
            // locate the current area in the province / city / area tree
            for((i, value) in mProvinceList.withIndex()){
                value.children?.let {
                    // A city match stops only this province's city scan and leaves areaIndex
                    // unchanged. An area match leaves cityLoop with all three indices set. Later
                    // provinces are still scanned, and a later match overwrites the indices.
                    cityLoop@ for((i2, value2) in it.withIndex()){
                        if(location.area_code == value2.area_code){
                            provinceIndex = i
                            cityIndex = i2
                            break
                        }
                        if(value2.children == null) continue
                        for((i4, value4) in value2.children!!.withIndex()){
                            if(location.area_code == value4.area_code){
                                provinceIndex = i
                                cityIndex = i2
                                areaIndex = i4
                                break@cityLoop
                            }
                        }
                    }
                }
            }
            // Index 0 is read even when nothing matched, so mProvinceList must not be empty here.
            mProvinceList[provinceIndex].isSelect = true
            mProvinceAdapter.setList(mProvinceList)
            findViewById<RecyclerView>(R.id.rv_province).scrollToPosition(provinceIndex)
            val children = mProvinceList[provinceIndex].children
            // Safe calls mean a province without children flags nothing below it, and setList
            // receives null.
            children?.get(cityIndex)?.isSelect = true
            mCityAdapter.setList(mProvinceList[provinceIndex].children)
            findViewById<RecyclerView>(R.id.rv_city).scrollToPosition(cityIndex)
            mProvinceList[provinceIndex].children?.get(cityIndex)?.children?.get(areaIndex)?.isSelect = true
            mAreaAdapter.setList(mProvinceList[provinceIndex].children?.get(cityIndex)?.children)
            findViewById<RecyclerView>(R.id.rv_area).scrollToPosition(areaIndex)
        }
    }

    private fun initListener(){
        contentView.apply {
            findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener(this@AreaPopupWindow)
            findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener(this@AreaPopupWindow)

            // For example, with selection (2,1,3), clicking province 5 clears the flags on
            // province 2, its city 1 and that city's area 3. It then flags province 5, its city 0
            // and that city's area 0, and reloads both lower lists. Clicking the already selected
            // row returns early.
            mProvinceAdapter.setOnItemClickListener { adapter, view, position ->
                if(provinceIndex == position) return@setOnItemClickListener

                (adapter.data[provinceIndex] as TertiaryAreaBean).isSelect = false
                (adapter.data[provinceIndex] as TertiaryAreaBean).children?.get(cityIndex)?.isSelect = false
                (adapter.data[provinceIndex] as TertiaryAreaBean).children?.get(cityIndex)?.children?.get(areaIndex)?.isSelect = false
                // Passing a payload asks RecyclerView for a partial rebind of just the old row
                // instead of a full redraw.
                adapter.notifyItemChanged(provinceIndex, "payload")

                provinceIndex = position
                (adapter.data[position] as TertiaryAreaBean).isSelect = true
                adapter.notifyItemChanged(position, "payload")

                // The lower indices reset so that confirm reports the first city and area of the
                // new province.
                cityIndex = 0
                areaIndex = 0
                (adapter.data[position] as TertiaryAreaBean).children?.get(cityIndex)?.isSelect = true
                mCityAdapter.setList((adapter.data[provinceIndex] as TertiaryAreaBean).children)
                findViewById<RecyclerView>(R.id.rv_city).scrollToPosition(cityIndex)

                (adapter.data[position] as TertiaryAreaBean).children?.get(cityIndex)?.children?.get(areaIndex)?.isSelect = true
                mAreaAdapter.setList((adapter.data[provinceIndex] as TertiaryAreaBean).children?.get(cityIndex)?.children)
                findViewById<RecyclerView>(R.id.rv_area).scrollToPosition(areaIndex)
            }
            // adapter.data here is the current province's city list, so cityIndex and position
            // index the same list.
            mCityAdapter.setOnItemClickListener { adapter, view, position ->
                if(cityIndex == position) return@setOnItemClickListener

                (adapter.data[cityIndex] as TertiaryAreaBean).isSelect = false
                (adapter.data[cityIndex] as TertiaryAreaBean).children?.get(areaIndex)?.isSelect = false
                adapter.notifyItemChanged(cityIndex, "payload")

                cityIndex = position
                (adapter.data[position] as TertiaryAreaBean).isSelect = true
                adapter.notifyItemChanged(position, "payload")

                // The area list is replaced by the new city's children, with its first entry
                // flagged.
                areaIndex = 0
                (adapter.data[position] as TertiaryAreaBean).children?.get(areaIndex)?.isSelect = true
                mAreaAdapter.setList((adapter.data[position] as TertiaryAreaBean).children)
                findViewById<RecyclerView>(R.id.rv_area).scrollToPosition(areaIndex)
            }

            // Area clicks only move the flag, because there is no lower list to reload.
            mAreaAdapter.setOnItemClickListener { adapter, view, position ->
                if(areaIndex == position) return@setOnItemClickListener

                (adapter.data[areaIndex] as TertiaryAreaBean).isSelect = false
                adapter.notifyItemChanged(areaIndex, "payload")

                areaIndex = position
                (adapter.data[position] as TertiaryAreaBean).isSelect = true
                adapter.notifyItemChanged(position, "payload")
            }
        }
    }

     override fun onClick(v: View) {
        // Clicks for which isFastClick(300) returns true are ignored.
        if(v.isFastClick(300)) return

        when(v.id){
            R.id.tv_cancel ->{
                dismiss()
                // Cancel reports the name, code and center of DataManager.location, not anything
                // picked in the popup.
                listener(TertiaryAreaBean(DataManager.location.area_name, DataManager.location.area_code, DataManager.location.center))
            }
            R.id.tv_sure ->{
                dismiss()
                // This picks the deepest node on the selected path. For example, a selected city
                // with null children yields that city, and a province with null children yields
                // the province itself.
                var value =  mProvinceList[provinceIndex].children?.get(cityIndex)?.children?.get(areaIndex) ?: mProvinceList[provinceIndex].children?.get(cityIndex) ?: mProvinceList[provinceIndex]
                listener(value)
            }
        }
    }

    private fun getAddress(): List<TertiaryAreaBean> {
        var json: String? = null
        try {
            // On IOException the stack trace is printed and json stays null when it is handed to
            // Gson.
            val input = context.resources.openRawResource(R.raw.area_code)
            val size = input.available()
            // The buffer is sized from available() and filled by a single read call.
            val buffer = ByteArray(size)
            input.use { it.read(buffer) }
            // byte buffer into a string
            json = String(buffer, charset("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val type = object : TypeToken<List<TertiaryAreaBean>>() {}.type
        return Gson().fromJson(json, type)
    }



    /**
     * Fades in and slides down from the top, both over 500 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(500))
            .withTranslation(TranslationConfig.FROM_TOP.duration(500))
            .toShow()
    }

    /**
     * Fades out and translates toward the top over 500 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(500))
            .withTranslation(TranslationConfig.TO_TOP.duration(500))
            .toShow()
    }
}
