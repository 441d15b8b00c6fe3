/*
 * Lists recommended live streams with the host's name and avatar. Every row also plays the same
 * animated live badge from a drawable resource.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.LiveListBean

class LiveRecommendAdapter(data:MutableList<LiveListBean.ListBean>) :
    BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder>(R.layout.listitem_employer_live_recommend,data) {
    override fun convert(holder: BaseViewHolder, item: LiveListBean.ListBean) {
        holder.setText(R.id.tv_name,item.hostName)
        holder.getView<ImageView>(R.id.iv_head).loadImage(item.hostAvatar)
        // The badge does not depend on the item and is loaded on every bind, so recycled rows
        // always show it.
        holder.getView<ImageView>(R.id.iv_animation).loadImage(R.drawable.gif_live_avatar)
    }
}
