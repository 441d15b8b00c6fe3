/*
 * Binds each province row of the area picker with a badge counting every district chosen across
 * all cities of that province. Styling follows the item's isSelect flag. The badge is computed
 * from the fragment's mSelectedRegionMap, whose top level is keyed by province area_code and whose
 * values map city codes to district lists. Payload updates redraw the whole row the same way as a
 * full bind.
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
 * 省份列表
 */
class ProvinceAdapter(val mFragment: ServiceAreaSelectFragment) :
    BaseQuickAdapter<TertiaryAreaBean, BaseViewHolder>(R.layout.listitem_area_province) {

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

        holder.getView<TextView>(R.id.tv_region).run {
            setTextColor(context.color(if (item.isSelect) R.color.orange else R.color.color_1f))
            typeface = if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            text = item.area_name
        }
        val rl: RelativeLayout = holder.getView(R.id.rl_root)
        if (item.isSelect) {
            // Selected rows take color_fafafa, the same resource CityAdapter uses for its
            // unselected rows.
            rl.setBackgroundResource(R.color.color_fafafa)
        } else {
            rl.setBackgroundResource(R.color.color_ffffff)
        }
        holder.getView<XEGRedDotView>(R.id.red_dot).setText(getProvinceSelectCount(item).toString())

    }


    /**
     * 根据省份获取所有已选中的区数量
     *
     * @param item 省份Bean
     * @return 已选中的区数量
     */
    private fun getProvinceSelectCount(item: TertiaryAreaBean): Int {
        var provinceSelectCount = 0
        val selectedCiAreaMap = mFragment.mSelectedRegionMap
        // 省份下是否已选中市
        if (!selectedCiAreaMap.containsKey(item.area_code)) return provinceSelectCount
        // 获取某省下的所有市 map
        selectedCiAreaMap[item.area_code]?.let {
            // 某市下选中的区数量
            it.forEach {
                // Sums district list sizes over all cities of the province: cities with 2 and 3
                // selected districts give 5, and a province without an entry gives 0.
                provinceSelectCount += it.value.size

            }
        }
        return provinceSelectCount
    }

}
