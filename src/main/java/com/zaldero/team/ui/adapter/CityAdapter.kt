/*
 * Binds each city row of the area picker and badges it with the number of districts chosen under
 * that city. Text colour, weight and row background follow the item's own isSelect flag. The badge
 * count is read from the fragment's mSelectedRegionMap under curProvinceKey, so the fragment must
 * point curProvinceKey at the listed province before rows bind.
 */
package com.zaldero.team.ui.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.team.R
import com.zaldero.team.ui.fragment.ServiceAreaSelectFragment
import com.zaldero.team.widget.XEGRedDotView

/**
 * <p>
 * 区域列表
 */
class CityAdapter(val mFragment: ServiceAreaSelectFragment) :
    BaseQuickAdapter<TertiaryAreaBean, BaseViewHolder>(R.layout.listitem_area_city) {

    override fun convert(holder: BaseViewHolder, item: TertiaryAreaBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // A payloaded update gets the same full redraw as a normal bind, so a partial-refresh
        // notification restyles the whole row.
        if (payloads.isNotEmpty()) {
            convert(holder, item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: TertiaryAreaBean) {
        holder.getView<TextView>(R.id.tv_region).run {
            setTextColor(context.color(if (item.isSelect) R.color.orange else R.color.color_1f))
            typeface = if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            text = item.area_name
        }
        val rl: RelativeLayout = holder.getView(R.id.rl_root)
        if (item.isSelect) {
            rl.setBackgroundResource(R.color.color_f5f5f5)
        } else {
            rl.setBackgroundResource(R.color.color_fafafa)
        }
        holder.getView<XEGRedDotView>(R.id.red_dot).setText(getCitySelectCount(item).toString())

    }


    /**
     * Returns 0 when the province has no map or the city is absent; otherwise it returns the size
     * of that city's district list, so a list of 3 districts gives 3.
     */
    private fun getCitySelectCount(item: TertiaryAreaBean): Int {
        var citySelectCount = 0
        // 获取某省下的所有市 map
        val selectedCiAreaMap =
            mFragment.mSelectedRegionMap[mFragment.curProvinceKey] ?: return citySelectCount

        // 某省下是否已选中某市
        if (!selectedCiAreaMap.containsKey(item.area_code)) return citySelectCount
        // 市下面是否有选中的区
        val selectedDiAreaList = selectedCiAreaMap[item.area_code]
        if (selectedDiAreaList != null) {
            citySelectCount = selectedDiAreaList.size
        }
        return citySelectCount
    }

}
