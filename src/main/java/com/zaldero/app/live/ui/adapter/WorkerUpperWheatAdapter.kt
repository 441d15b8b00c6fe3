/*
 * Binds UpperWorker rows with each seat's avatar, a name label and a tag icon. A full bind loads
 * the avatar and sets the label. A bind that carries payloads rewrites only the label and the tag,
 * so a partial refresh leaves the loaded image alone. Both paths branch on static == 1.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.UpperWorker

class WorkerUpperWheatAdapter : BaseQuickAdapter<UpperWorker, BaseViewHolder>(
    R.layout.listitem_live_worker_upper
) {
    override fun convert(holder: BaseViewHolder, item: UpperWorker, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            // Unlike the full bind, this path shows the tag for any static other than 1 and does
            // not check for an empty seat.
            if (item.static == 1) {
                // The label joins seat minus one to the nickname, so seat 4 with nickname N gives
                // "3-N".
                holder.setText(R.id.tv_name, "${item.seat-1}-${item.nickname}")
                holder.setGone(R.id.img_tag, true)
            } else {
                holder.setText(R.id.tv_name, "···")
                holder.setVisible(R.id.img_tag, true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: UpperWorker) {
        // A null avatar loads the empty-microphone drawable with no circle crop.
        if (item.avatar == null) {
            holder.getView<ImageView>(R.id.img_head).loadImage(
                url = R.drawable.ic_microphone_empty,
            )
        } else {
            holder.getView<ImageView>(R.id.img_head).loadImage(
                url = item.avatar,
                placeHolder = R.drawable.ic_microphone_empty,
                error = R.drawable.ic_microphone_empty,
                isCircle = true
            )
        }
        if (item.static == 1) {
            holder.setText(R.id.tv_name, "${item.seat-1}-${item.nickname}")
            holder.setGone(R.id.img_tag, true)
        } else {
            holder.setText(R.id.tv_name, "···")
            // The tag stays hidden when both avatar and nickname are null or empty.
            if (item.avatar.isNullOrEmpty() && item.nickname.isNullOrEmpty()) {
                holder.setGone(R.id.img_tag, true)
            } else {
                holder.setVisible(R.id.img_tag, true)
            }
        }
    }
}
