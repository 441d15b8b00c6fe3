package com.zaldero.app.live.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.live.R

/**
 * The last gossip titles the user set; each row shows one title beside its "choose" button.
 */
class HistoryGossipAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.listitem_live_history_gossip) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_gossip, item)
    }
}
