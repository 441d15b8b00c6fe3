/*
 * Wraps a caller-supplied layout id and list of LiveOrderListBean items in a BaseQuickAdapter,
 * leaving convert without any per-row binding.
 */
package com.zaldero.app.worker.ui.adapter.live

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.worker.bean.find.LiveOrderListBean

class LiveOrderListAdapter(layout: Int, date: MutableList<LiveOrderListBean>) :
    BaseQuickAdapter<LiveOrderListBean, BaseViewHolder>(layout, date) {
    override fun convert(holder: BaseViewHolder, item: LiveOrderListBean) {

    }
}
