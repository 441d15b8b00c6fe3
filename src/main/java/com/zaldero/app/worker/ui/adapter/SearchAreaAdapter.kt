/*
 * Lists area search results, labelling each row with its area and city. Tapping a row saves the
 * area to MMKV under "LOCATION", and also under "LOCATION_HISTORY" when its area code differs from
 * DataManager's current location, then posts a CHANGE_LOCATION event for listeners.
 */
package com.zaldero.app.worker.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.worker.R
import org.greenrobot.eventbus.EventBus

class SearchAreaAdapter : BaseQuickAdapter<LocationBean.Item, BaseViewHolder>(R.layout.item_expand_area_child) {

    override fun convert(holder: BaseViewHolder, item: LocationBean.Item) {
        with(holder) {
            setText(R.id.tv_text, "${item.area_name}（${item.city_name ?: ""}）")
            // Only the last row hides its divider; both branches set visibility so a recycled
            // holder never keeps the gone state.
            if (adapterPosition == data.size - 1) setGone(R.id.view_line, true) else setVisible(R.id.view_line, true)
            itemView.setOnClickListener {
                if (DataManager.location.area_code != item.area_code) item.setToMMKV("LOCATION_HISTORY")
                item.setToMMKV("LOCATION")
                EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
            }
        }
    }

}
