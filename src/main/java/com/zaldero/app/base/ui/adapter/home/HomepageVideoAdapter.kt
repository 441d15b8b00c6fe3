/*
 * Binds forum video items into home-page grid cells. The adapter implements LoadMoreModule, so the
 * library's load-more paging appends to the list given to the constructor. Each cell shows a frame
 * taken from the video URL, an optional title, the avatar, a shortened nickname, the like count
 * and a liked or unliked heart.
 */
package com.zaldero.app.base.ui.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.util.NumberFormatUtils

class HomepageVideoAdapter(data: MutableList<ForumVideoListBean>) :
    BaseQuickAdapter<ForumVideoListBean, BaseViewHolder>(R.layout.listitem_homepage_video, data),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean) {
        // The cover image is the video URL with a snapshot-processing query appended, so no
        // separate cover field is read.
        holder.getView<ImageView>(R.id.iv_content).loadImage(item.videoUrl + "?x-oss-process=video/snapshot,t_1000,m_fast")
        // An empty or null title hides the text view rather than leaving a blank line.
        if (item.content.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }
        holder.setText(R.id.tv_title, item.content)
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar)
        // Names longer than four characters keep their first three plus an ellipsis, so "abcdefg"
        // becomes "abc…". A name of exactly four characters is shown in full.
        if (item.nickname.length > 4) {
            holder.setText(R.id.tv_nickname, item.nickname.substring(0, 3) + "…")
        }else{
            holder.setText(R.id.tv_nickname, item.nickname)
        }
        holder.setText(R.id.iv_lick_number, NumberFormatUtils.formatWanNum(item.praiseSum))
        // praiseStatus chooses which heart drawable is loaded, while praiseSum only drives the
        // count text.
        if (item.praiseStatus) {
            holder.getView<ImageView>(R.id.iv_like)
                .loadImage(R.drawable.ic_forum_heart_on)
        } else {
            holder.getView<ImageView>(R.id.iv_like)
                .loadImage(R.drawable.ic_forum_fabulous)

        }
    }

}
