package com.zaldero.app.live.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.RoomBean

/**
 * Binds RoomBean rows in a room picker: a checked or unchecked icon from isSelect, then the room
 * name, its area and its online count.
 */
class TransferRoomAdapter : BaseQuickAdapter<RoomBean, BaseViewHolder>(
    R.layout.listitem_live_transfer_room
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: RoomBean) {
        // Both branches set the icon, so a recycled row never shows a stale check.
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.iv_status).setImageResource(R.drawable.ic_checked)
        } else {
            holder.getView<ImageView>(R.id.iv_status).setImageResource(R.drawable.ic_unchecked)
        }

        holder.setText(R.id.tv_room_name, item.roomName)
        // For areaDetailName X and userNumber 12, these lines render "(X)" and "已开播(12人在线)".
        holder.setText(R.id.tv_room_area, "("+item.areaDetailName+")")
        holder.setText(R.id.tv_online_num, "已开播(" + item.userNumber + "人在线)")

    }
}
