/*
 * Binds room entries into listitem_live_list cards. Fields every row shows are filled first. Then
 * liveStatus decides the layout: 1 shows the live overlay, an animated gif and the room cover,
 * with texts chosen by liveType. Any other value hides those views and shows a fixed cover. The
 * distance badge colour and the official mark are set last, from liveStatus and isOfficial.
 */
package com.zaldero.app.base.ui.adapter.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveListBean

/**
 * 直播房间的adapter
 */
class LiveListAdapter :
    BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder>(R.layout.listitem_live_list){
    override fun convert(holder: BaseViewHolder, item: LiveListBean.ListBean) {
        holder.setText(R.id.tv_title, item.roomName)
        holder.getView<ImageView>(R.id.iv_head).loadImage(item.hostAvatar)
        holder.setText(R.id.tv_name, item.hostName)
        holder.setText(R.id.tv_number, "${item.userNumber}人在线")
        holder.setText(R.id.tv_order_number, "${item.orderNumber}个订单")
        // liveLabel is a comma-separated string. A null or empty value gives a null list, so type
        // 10 falls back to a default text.
        val labelList: List<String>? = if (item.liveLabel.isNullOrEmpty()) null else {
            item.liveLabel.let { it?.split(",") }
        }
        if (item.liveStatus == 1) {//直播中
            holder.setVisible(R.id.lay_ing, true)
            // tv_main_business is made visible here, but types 20 and 30 hide it again, so only
            // type 10 shows it.
            holder.setVisible(R.id.iv_cover_bg, true)
            holder.setVisible(R.id.tv_main_business, true)
            val gifImage = holder.getView<ImageView>(R.id.iv_ing)
            Glide.with(context).asGif().load(R.drawable.icon_live_ing_black).into(gifImage)
            holder.getView<ImageView>(R.id.iv_cover).loadImage(
                item.cover,
                R.drawable.ic_cover_live_ing
            )
            // A liveType other than 10, 20 or 30 matches no branch, so tv_live_type and
            // tv_main_business keep the text the view held before.
            when (item.liveType) {
                10 -> {
                    holder.setText(R.id.tv_live_type, "交谈中")
                    if (labelList == null) {
                        holder.setText(R.id.tv_main_business, "接活+招工")
                        holder.setText(R.id.tv_business, "")
                    } else {
                        // split always returns at least one element, so the else branch only sees
                        // three or more labels.
                        when (labelList.size) {
                            2 -> {
                                holder.setText(R.id.tv_main_business, labelList[0] + "|" + labelList[1])
                                holder.setText(R.id.tv_business, "")
                            }
                            1 -> {
                                holder.setText(R.id.tv_main_business, labelList[0])
                                holder.setText(R.id.tv_business, "")
                            }
                            else -> {
                                // For example, "a,b,c,d" shows "a|b" on the main line and "c|d" on
                                // the second line.
                                holder.setText(R.id.tv_main_business, labelList[0] + "|" + labelList[1])
                                holder.setText(R.id.tv_business, labelList.subList(2, labelList.size).joinToString("|"))
                            }
                        }
                    }
                }
                20 -> {
                    holder.setGone(R.id.tv_main_business, true)
                    holder.setText(R.id.tv_live_type, "交谈中")
                }
                30 -> {
                    holder.setGone(R.id.tv_main_business, true)
                    holder.setText(R.id.tv_live_type, "闲聊中")
                }
            }
        } else {//未在直播
            holder.setGone(R.id.lay_ing, true)
            holder.setGone(R.id.iv_cover_bg, true)
            holder.setGone(R.id.tv_main_business, true)
            // A room that is not live always shows the fixed drawable, never item.cover.
            holder.getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_no)
            holder.setText(R.id.tv_live_type, "休息中")
        }
        val tvDistance = holder.getView<ShapeTextView>(R.id.tv_distance)
        // 直播状态，1：直播中
        if (item.liveStatus == 1)
            tvDistance.setNormalColor(context.color(R.color.color_ffcf00))
        else
            tvDistance.setNormalColor(ColorUtils.setAlphaComponent(context.color(R.color.color_ffcf00), 45))
        tvDistance.setShape()
        // The distance is shown in its plain string form with "KM" appended and is not formatted.
        tvDistance.text = "${item.distance}KM"
        tvDistance.visibility = View.VISIBLE
        val tvOfficial = holder.getView<TextView>(R.id.tv_official)
        // 是否加v：1=加v
        if (item.isOfficial == 1) {
            tvOfficial.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the mark's space, so nearby views do not shift between official and
            // non-official rows.
            tvOfficial.visibility = View.INVISIBLE
        }
    }
}
