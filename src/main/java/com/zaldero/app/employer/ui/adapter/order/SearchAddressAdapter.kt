/*
 * Lists address search results; each row shows the address, an optional detail line, a recommend
 * tag and either a current-location label or a distance in km. Tapping a row hides the keyboard in
 * the hosting OrderSearchAddressActivity and finishes it with the chosen bean as its result.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.activity.order.OrderSearchAddressActivity
import java.io.Serializable

class SearchAddressAdapter(context: Context, list: List<SearchAddressBean>?,var type:Int) :
    SimpleAdapter<SearchAddressBean>(context, list as MutableList<SearchAddressBean>?) {


    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_search_address
    }

    override fun bindView(view: View, position: Int, t: SearchAddressBean) {
        view.findViewById<TextView>(R.id.tv_address).text = t.address
        // type 0 selects the work-location wording and any other value the hiring wording.
        view.findViewById<TextView>(R.id.tv_distance).text =
            if (t.isCurrentLocation) "当前${if(type==0)"工作" else "招工"}位置" else {
                // Distance is measured from the list's first item; with no first item the origin
                // falls back to 0.0, 0.0.
                val latLngCenter = getList()?.get(0)
                val lantLng = LatLng(
                    latLngCenter?.latitude ?: 0.0,
                    latLngCenter?.longitude ?: 0.0
                )
                // AMap returns metres, so dividing by 1000 gives km: 1534 m becomes 1.534, shown
                // with at most two decimals.
                val distance = AMapUtils.calculateLineDistance(
                    lantLng, LatLng(
                        t.latitude, t.longitude
                    )
                ) / 1000f
                "${NumberUtil.format(distance, "#.##")}km"
            }

        view.findViewById<ShapeTextView>(R.id.tv_tag).isVisible = t.recommend

        view.findViewById<TextView>(R.id.tv_address).requestLayout()
        view.findViewById<TextView>(R.id.tv_detail_address).visibility =
            if (t.detailAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_detail_address).text = t.detailAddress
        // The cast ties this adapter to OrderSearchAddressActivity; the bean is returned under the
        // "address" extra as a Serializable.
        view.setOnClickListener {
            (mActivity as OrderSearchAddressActivity).hideSoftInput()
            mActivity.setResult(
                Activity.RESULT_OK, Intent().putExtra("address", t as Serializable)
            )
            mActivity.finish()
        }
    }
}
