/*
 * Binds recommended hosts into listitem_live_recommend rows, showing each host's name and avatar
 * with an animated gif over the avatar.
 */
package com.zaldero.app.base.ui.adapter.find

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.live.LiveRecommendHost

class LiveRecommendAdapter : BaseQuickAdapter<LiveRecommendHost, BaseViewHolder>(R.layout.listitem_live_recommend) {
    override fun convert(holder: BaseViewHolder, item: LiveRecommendHost) {
        holder.setText(R.id.tv_name, item.hostName)
        holder.getView<ImageView>(R.id.iv_head).loadImage(item.avatar)
        val ivAnimation = holder.getView<ImageView>(R.id.iv_animation)
        // The gif is the same fixed drawable for every host and is loaded through Glide again on
        // each bind.
        Glide.with(context).asGif().load(R.drawable.gif_live_avatar).into(ivAnimation)
    }
}
