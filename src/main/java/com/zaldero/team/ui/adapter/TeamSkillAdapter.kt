/*
 * Binds WorkType items into skill cards with name, price per unit, negotiable tag, highlight text
 * and a cover image, and the ShowPosition given at construction picks which footer control
 * appears. The cover is the first comma-separated picture. With no picture it comes from the skill
 * video, and an OSS-hosted video URL is turned into a snapshot request.
 */
package com.zaldero.team.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType

class TeamSkillAdapter(val showPosition: ShowPosition) :
    BaseQuickAdapter<WorkType, BaseViewHolder>(R.layout.listitem_skill_info, null) {

    enum class ShowPosition { MANAGER, LIST }

    override fun convert(holder: BaseViewHolder, item: WorkType) {
        holder.setText(R.id.tv_skill_name, item.name)
        holder.setText(R.id.tv_skill_price, "${item.salary}")
        holder.getView<TextView>(R.id.tv_skill_price).requestLayout()
        holder.setText(R.id.tv_skill_unit, "/${item.workUnit}")
        // The tag is hidden only for status 0, so null or any other value leaves it shown.
        holder.setGone(R.id.tv_label_negotiable, item.negotiableStatus == 0)
        holder.setText(R.id.tv_highlight_describe, item.highlightDescribe)
        // Without a picture, fall back to a frame snapshot of an OSS-hosted video
        val url = when {
            item.skillPicture.isNullOrEmpty() -> {
                item.skillVideo?.let {
                    if (it.contains("oss")) {
                        // Only the text before the first "?" is kept, so "oss/v.mp4?sig=abc"
                        // becomes "oss/v.mp4?x-oss-process=...". A null video gives a null URL.
                        it.split("?")[0] + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
                    } else {
                        item.skillVideo
                    }
                }
            }
            item.skillPicture!!.contains(",") -> item.skillPicture!!.split(",")[0]
            else -> item.skillPicture
        }
        holder.getView<ImageView>(R.id.iv_head).loadImage(url)
        // Any value other than LIST, which here means MANAGER, shows the delete control instead of
        // the order count. INVISIBLE rather than GONE keeps both layouts the same size.
        when (showPosition) {
            ShowPosition.LIST -> {
                holder.setText(R.id.tv_order_number, "累计接单 ${item.finishNum}")
                holder.getView<ShapeTextView>(R.id.tv_order_number).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_skill_delete).visibility = View.INVISIBLE
            }
            else -> {
                holder.getView<ShapeTextView>(R.id.tv_order_number).visibility = View.INVISIBLE
                holder.getView<TextView>(R.id.tv_skill_delete).visibility = View.VISIBLE
            }
        }
    }

}
