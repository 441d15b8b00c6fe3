/*
 * Binds each district row of the area picker. Unlike the province and city lists, it does not take
 * the selected state from the item's isSelect flag; it looks it up in the fragment's
 * mSelectedRegionMap under curProvinceKey and curCityKey. A selected district gets highlighted
 * text and a visible check view, and payload updates redraw the row in full.
 */
package com.zaldero.team.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.show
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.team.R
import com.zaldero.team.ui.fragment.ServiceAreaSelectFragment

/**
 * <p>
 * 具体区域列表
 */
class RegionAdapter(val mFragment: ServiceAreaSelectFragment) :
    BaseQuickAdapter<TertiaryAreaBean, BaseViewHolder>(R.layout.listitem_area_region) {

    override fun convert(
        holder: BaseViewHolder,
        item: TertiaryAreaBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            convert(holder, item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: TertiaryAreaBean) {
        val selected = isSelect(item)
        holder.getView<TextView>(R.id.tv_region).run {
            setTextColor(context.color(if (selected) R.color.orange else R.color.color_1f))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            text = item.area_name
        }
        holder.getView<View>(R.id.iv_region_selected).show(selected)
    }

    /**
     * Returns true only when the current province and city both have entries and that city's list
     * holds a bean with a matching area_code; matching is by code, not by object identity.
     */
    fun isSelect(item: TertiaryAreaBean): Boolean {
        var selected = false

        // 获取某省下的所有市 map
        val selectedCiAreaMap =
            mFragment.mSelectedRegionMap[mFragment.curProvinceKey]
                ?: return false
        // 某省下是否已选中某市
        if (!selectedCiAreaMap.containsKey(mFragment.curCityKey))
            return false
        // 市下面是否选中某个区
        selectedCiAreaMap[mFragment.curCityKey]?.any { it.area_code == item.area_code }?.let {
            return it
        }
        return selected
    }
}
