/*
 * Binds recommended live rooms to cards showing cover, name, online and order counts, plus an
 * optional order number and an official tag.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.RecommedLiveRoomBean

class RecommendLiveRoomAdapter(private val isQueue: Boolean = false) :
    BaseQuickAdapter<RecommedLiveRoomBean, BaseViewHolder>(R.layout.listitem_live_recommend_live_room) {

    override fun convert(holder: BaseViewHolder, item: RecommedLiveRoomBean) {
        holder.getView<ImageView>(R.id.img_cover).loadImage(url = item.cover, isRoundCorner = true, roundCorner = 4.toDp().toFloat())
        // In queue mode each card is labelled with its order number starting at 1, so the third
        // row reads 订单3.
        if (isQueue) {
            holder.setVisible(R.id.tv_order_tag, true)
            holder.setText(R.id.tv_order_tag, "订单${holder.layoutPosition + 1}")
        } else {
            holder.setGone(R.id.tv_order_tag, true)
        }
        holder.setText(R.id.tv_room_name, item.roomName)
        holder.setText(R.id.tv_online_num, "${item.userNumber}人")
        holder.setText(R.id.tv_order_num, "${item.orderNumber}个订单")
        // Only an isOfficial of 0 hides the tag; any other value shows it.
        if (item.isOfficial == 0) {
            holder.setGone(R.id.tv_tag, true)
        } else {
            holder.setVisible(R.id.tv_tag, true)
        }

    }
}
