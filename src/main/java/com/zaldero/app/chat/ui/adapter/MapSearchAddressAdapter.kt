/*
 * Lists address search results with one selected row, marked by iv_selected. Tapping a row makes
 * it the selection, rebinds the list and passes the row's coordinates to the hosting
 * MapSearchAddressActivity.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import androidx.core.view.isVisible

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.ui.activity.MapSearchAddressActivity
import kotlinx.android.synthetic.main.listitem_chat_map_search_address.view.*

class MapSearchAddressAdapter(context: Context, list: MutableList<SearchAddressBean>?) : SimpleAdapter<SearchAddressBean>(context, list) {

    // Compared with each row using ==, so the selection follows the bean's equals.
    private var mSelected: SearchAddressBean? = null

    val selected: SearchAddressBean? get() = mSelected
    override fun getContentView(): Int = R.layout.listitem_chat_map_search_address

    override fun bindView(view: View, position: Int, t: SearchAddressBean) {
        view.tv_address.text = t.address
        view.iv_selected.isVisible = mSelected == t
        view.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            mSelected = t
            // Rebinds every row so the old mark is cleared. The host must be a
            // MapSearchAddressActivity, or the cast that follows throws.
            notifyDataSetChanged()
            (mActivity as MapSearchAddressActivity).change(t.latitude, t.longitude)
        }
    }

    // Selects the first item, or null when the list is null or empty. It does not rebind the rows
    // itself.
    fun reset(){
        mSelected = getList()?.getOrNull(0)
    }
}
