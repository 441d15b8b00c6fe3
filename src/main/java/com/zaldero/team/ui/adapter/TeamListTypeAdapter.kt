/*
 * Binds one work-type chip with its name, salary and unit, and picks a cover picture for it.
 */
package com.zaldero.team.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType

class TeamListTypeAdapter : BaseQuickAdapter<WorkType, BaseViewHolder>(R.layout.listitem_team_work_type){
    override fun convert(holder: BaseViewHolder, item: WorkType) {

        holder.setText(R.id.tv_work_type_name, item.name)
        holder.setText(R.id.tv_work_type_money, "￥${item.salary}")
        holder.setText(R.id.tv_work_type_money_unit, "/${item.workUnit}")

        var picUrl:String ?=null

        item.run {
            // The cover is the first entry of the comma-separated skillPicture when one is
            // present. Otherwise the skill video URL is used; if it contains "oss", the query is
            // stripped and an OSS snapshot parameter is appended so a frame serves as the image,
            // so v.mp4?a=1 becomes v.mp4?x-oss-process=… With neither field present, picUrl stays
            // null.
            if (skillPicture.isNullOrEmpty()){
                if (skillVideo?.contains("oss") == true){
                    // 使用 OSS 视频截帧作为封面
                    val s:String = skillVideo!!.split("?")[0]
                    picUrl =s.plus("?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto")
                }else{
                    picUrl =skillVideo
                }
            }else{
                val split: List<String> = skillPicture!!.split(",")
                picUrl = split.get(0)
            }

        }
        holder.getView<ImageView>(R.id.iv_work_type).loadImage(picUrl)


    }

}
