/*
 * Binds one live-room row from a LiveListBean.ListBean: host and counts first, then a layout
 * chosen by liveStatus and, for status 1, by liveType, then a distance badge and an official
 * badge. Because BaseQuickAdapter reuses holders, each branch sets the visibility of the views it
 * touches rather than relying on layout defaults. Distance depends on shared state in
 * DataManager.location, so rows still bind without it when no usable location is stored.
 */
package com.zaldero.app.worker.ui.adapter.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.worker.R

class LiveListAdapter :
    BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder>(R.layout.listitem_live_list) {


    override fun convert(holder: BaseViewHolder, item: LiveListBean.ListBean) {

        holder.setText(R.id.tv_title, item.roomName)
        holder.getView<ImageView>(R.id.iv_head).loadImage(item.hostAvatar)
        holder.setText(R.id.tv_name, item.hostName)
        holder.setText(R.id.tv_number, "${item.userNumber}人在线")

        holder.setText(R.id.tv_order_number, "${item.orderNumber}个订单")

        // This is null when liveLabel is null; an empty label splits into one empty part, which
        // reaches the size-below-2 branch and shows empty text.
        val split = item.liveLabel?.split(",")

        if (item.liveStatus == 1) {
            //直播中
            holder.setVisible(R.id.lay_ing, true)
            holder.setVisible(R.id.iv_cover_bg, true)
            holder.setVisible(R.id.tv_main_business, true)
            holder.getView<ImageView>(R.id.iv_ing).loadImage(R.drawable.icon_live_ing_black)
            holder.getView<ImageView>(R.id.iv_cover).loadImage(item.cover, R.drawable.ic_cover_live_ing)
            when (item.liveType) {
                10 -> {
                    holder.setText(R.id.tv_live_type, "交谈中")
                    // Worked example: labels "a,b,c,d" put "a|b" in tv_main_business and "c|d" in
                    // tv_business; "a" gives just "a"; exactly two labels leave tv_business empty.
                    if (split == null) {
                        holder.setText(R.id.tv_main_business, "接活+招工")
                        holder.setText(R.id.tv_business, "")
                    } else if (split.size < 2) {
                        holder.setText(R.id.tv_main_business, split[0])
                        holder.setText(R.id.tv_business, "")
                    } else if (split.size == 2) {
                        holder.setText(R.id.tv_main_business, split[0] + "|" + split[1])
                        holder.setText(R.id.tv_business, "")
                    } else {
                        holder.setText(R.id.tv_main_business, split[0] + "|" + split[1])
                        holder.setText(
                            R.id.tv_business,
                            split.subList(2, split.size).joinToString("|"))
                    }

                }
                // For liveType 20 and 30, tv_main_business is hidden again after being made
                // visible at the start of the status-1 branch.
                20 -> {
                    holder.setGone(R.id.tv_main_business, true)
                    holder.setText(R.id.tv_live_type, "闲聊中")
                }
                30 -> {
                    holder.setGone(R.id.tv_main_business, true)
                    //交谈中
                    holder.setText(R.id.tv_live_type, "交谈中")
                }
            }
        } else {
            //休息中
            holder.setGone(R.id.lay_ing, true)
            holder.setGone(R.id.iv_cover_bg, true)
            holder.setGone(R.id.tv_main_business, true)
            holder.getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_no)

            holder.setText(R.id.tv_live_type, "休息中")
        }

        val tvDistance = holder.getView<ShapeTextView>(R.id.tv_distance)
        // INVISIBLE, not GONE, keeps the badge's space so rows line up whether or not a distance
        // is shown.
        tvDistance.visibility=View.INVISIBLE

        val center = DataManager.location.center?.split(",")

        if(center!=null&&center.size==2){
            tvDistance.visibility=View.VISIBLE
            val lineDistance =
                AMapUtils.calculateLineDistance(
                    LatLng(item.lat, item.lng),
                    LatLng(center[1].toDouble(), center[0].toDouble())
                )

            // calculateLineDistance gives metres, so dividing by 1000 yields kilometres; for
            // example, 2500 m becomes 2.5 before the pattern with up to two decimals is applied.
            val format = NumberUtil.format(lineDistance / 1000, "#.##")
            if (item.liveStatus == 1) {
                //直播中
                tvDistance.setNormalColor(context.color(R.color.color_ffcf00))
            } else {
                // Rooms not in status 1 get the same yellow with alpha 45 out of 255, a faint
                // version of the live color.
                tvDistance.setNormalColor(
                    ColorUtils.setAlphaComponent(
                        context.color(
                            R.color.color_ffcf00
                        ), 45
                    )
                )
            }
            tvDistance.setShape()
            tvDistance.text="${format}KM"

        }

        val tvOfficial=holder.getView<TextView>(R.id.tv_official)
        if(item.isOfficial ==1){
            tvOfficial.visibility=View.VISIBLE
        }else{
            tvOfficial.visibility=View.INVISIBLE
        }

    }
}
