/*
 * Shows each Rober as a circle-cropped avatar loaded from its avatar field, with the default
 * avatar drawable passed for both fallback slots, and the nickname set in listitem_live_rob.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.Rober

class LiveRoberAdapter : BaseQuickAdapter<Rober, BaseViewHolder>(R.layout.listitem_live_rob) {
    override fun convert(holder: BaseViewHolder, item: Rober) {
        val imageView = holder.getView<ImageView>(R.id.iv_head);
        imageView.loadImage(
            item.avatar,
            R.drawable.ic_default_avatar,
            R.drawable.ic_default_avatar,
            isCircle = true
        )
        holder.setText(R.id.tv_name, item.nickname)
    }
}
