/*
 * Lists address search results with a single selection held in mSelected. Tapping a row, reset()
 * and clearSelected() each change the selection and redraw every row with notifyDataSetChanged,
 * and getSelected() hands the selection to the caller. The current-location row shows a tag chosen
 * by mType; other rows show their distance and detail address instead.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.employer.R

class OrderChooseAddressAdapter(context: Context, private val mType: Int, list: List<SearchAddressBean>?) : SimpleAdapter<SearchAddressBean>(context, list as MutableList<SearchAddressBean>?) {

    /**
     * It is compared with == in bindView, which calls equals, so the checkmark shows on any row
     * holding a bean equal to it.
     */
    private var mSelected: SearchAddressBean? = null

    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_choose_address
    }

    override fun bindView(view: View, position: Int, t: SearchAddressBean) {
        if (t.isCurrentLocation) {
            // mType 0 and 1 each choose a tag text, and any other value hides the tag.
            when (mType) {
                0 -> {
                    view.findViewById<ShapeTextView>(R.id.tv_tag).text = "工作地点"
                    view.findViewById<ShapeTextView>(R.id.tv_tag).isVisible = true
                }
                1 -> {
                    view.findViewById<ShapeTextView>(R.id.tv_tag).text = "招工地点"
                    view.findViewById<ShapeTextView>(R.id.tv_tag).isVisible = true
                }
                else -> {
                    view.findViewById<ShapeTextView>(R.id.tv_tag).text = ""
                    view.findViewById<ShapeTextView>(R.id.tv_tag).isVisible = false
                }
            }
            view.findViewById<TextView>(R.id.tv_detail_address).isVisible = false
        } else {
            view.findViewById<ShapeTextView>(R.id.tv_tag).isVisible = false
            view.findViewById<TextView>(R.id.tv_detail_address).isVisible = true
            // Distances under 1000 are truncated to whole metres, for example 850.7 becomes 850m.
            // Larger values are divided by 1000, so 2500 is passed as 2.5 to NumberUtil.format
            // with the pattern #.## and given the km suffix.
            val d = if (t.distance < 1000) {
                "${t.distance.toInt()}m"
            } else {
                "${NumberUtil.format(t.distance / 1000f, "#.##")}km"
            }
            // The detail address follows a separator only when it is present, giving for example
            // 850m | detail or just 850m.
            view.findViewById<TextView>(R.id.tv_detail_address).text = d + if (t.detailAddress.isNullOrEmpty()) {
                ""
            } else {
                " | ${t.detailAddress}"
            }
        }
        view.findViewById<TextView>(R.id.tv_address).text = t.address
        view.findViewById<TextView>(R.id.tv_address).requestLayout()
        view.findViewById<ShapeTextView>(R.id.tv_recommend).isVisible = t.recommend

        view.findViewById<ImageView>(R.id.iv_selected).isVisible = mSelected == t

        // Taps flagged by isFastClick are ignored. Otherwise the tapped bean becomes the selection
        // and every row rebinds, so the old checkmark clears.
        view.setOnClickListener {
            if (!view.isFastClick()) {
                mSelected = t
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Selects the first item only when it is the current location. With a null or empty list, or a
     * different first item, the existing selection is left as it was.
     */
    fun reset() {
        getList()?.getOrNull(0)?.let {
            if (it.isCurrentLocation) {
                mSelected = it
                notifyDataSetChanged()
            }
        }
    }

    fun clearSelected() {
        mSelected = null
        notifyDataSetChanged()
    }

    fun getSelected(): SearchAddressBean? {
        return mSelected
    }

}
