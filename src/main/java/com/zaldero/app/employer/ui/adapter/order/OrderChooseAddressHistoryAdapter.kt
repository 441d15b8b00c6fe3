/*
 * Binds recent addresses into list rows, shows at most eight of them, and lets the user select
 * one. Each row shows the address, a distance label and an optional detail address, plus a check
 * icon on the selected item. Tapping a row stores that item in mSelected and redraws the list.
 * Callers read the choice through selected and reset it with clearSelected.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.employer.R

/**
 * 最近使用适配器
 */
class OrderChooseAddressHistoryAdapter(
    context: Context,
    list: MutableList<SearchAddressBean>?
) : SimpleAdapter<SearchAddressBean>(context, list) {

    /**
     * The selected item is compared with each bound item by equals (!=), so selection depends on
     * how SearchAddressBean defines equality.
     */
    private var mSelected: SearchAddressBean? = null
    override fun getContentView(): Int = R.layout.listitem_employer_order_choose_address_history

    val selected: SearchAddressBean?
        get() = mSelected

    override fun getItemCount(): Int {
        // Caps the visible rows at eight: a list of 12 reports 8, and a list of 5 reports 5.
        return super.getItemCount().coerceAtMost(8)
    }

    override fun bindView(view: View, position: Int, t: SearchAddressBean) {
        view.findViewById<TextView>(R.id.tv_address).text = t.address
        view.findViewById<TextView>(R.id.tv_detail_address).visibility = View.VISIBLE
        // Distances below 1000 are shown as whole metres, truncated by toInt, so 850.7 shows
        // "850m". Larger values are divided by 1000 and passed through the "#.##" pattern with
        // "km" added, so 2345 is formatted from 2.345.
        val s = if (t.distance < 1000) {
            "${t.distance.toInt()}m"
        } else {
            NumberUtil.format(t.distance / 1000, "#.##") + "km"
        }
        view.findViewById<TextView>(R.id.tv_detail_address).text =
            s + if (t.detailAddress.isNullOrEmpty()) "" else " | " + t.detailAddress
        view.findViewById<ImageView>(R.id.iv_selected).apply {
            // Visibility is set both ways on every bind, so a recycled row drops an icon it showed
            // for an earlier item.
            visibility = if (mSelected != t) View.GONE else View.VISIBLE
        }
        view.setOnClickListener {
            if (view.isFastClick()) return@setOnClickListener
            mSelected = t
            // The whole list is redrawn so the previously selected row hides its icon.
            notifyDataSetChanged()
        }
    }

    fun clearSelected() {
        mSelected = null
        notifyDataSetChanged()
    }
}
