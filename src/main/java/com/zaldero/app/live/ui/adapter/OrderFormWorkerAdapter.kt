/*
 * Draws a row of at most four overlapping round worker avatars, where the fourth slot shows a
 * "more" icon instead of a face.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker

class OrderFormWorkerAdapter :
    BaseQuickAdapter<LiveWorker, BaseViewHolder>(R.layout.listitem_live_order_form_worker) {
    override fun convert(holder: BaseViewHolder, item: LiveWorker) {
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The fourth slot always shows the "more" icon, even when data holds exactly four workers,
        // so at most three real avatars appear.
        if (holder.layoutPosition == 3) {
            holder.getView<ImageView>(R.id.iv_head).loadImage(
                url = R.drawable.ic_live_more_form_worker,
                placeHolder = R.color.color_9e,
                error = R.color.color_9e,
                isCircle = true
            )
        } else {
            holder.getView<ImageView>(R.id.iv_head).loadImage(
                url = item.avatar,
                placeHolder = R.drawable.ic_default_avatar, error = R.drawable.ic_default_avatar,
                isCircle = true
            )
        }
        // Every row after the first is pulled 6dp left to overlap its neighbour; the first is
        // reset to zero because recycled holders keep earlier margins.
        if (holder.layoutPosition == 0) {
            params.setMargins(0, 0, 0, 0)
        } else {
            params.setMargins(-6.toDp(), 0, 0, 0)
        }
    }

    // 最多显示 4 个
    override fun getDefItemCount(): Int {
        return if (data.size <= 4) {
            data.size
        } else {
            4
        }
    }
}
