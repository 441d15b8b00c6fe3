/*
 * Binds WorkType items into appointment rows with cover image, worker avatar, distance, highlight
 * text, order count, positive-rating percentage and price per unit, and supports paged loading
 * through LoadMoreModule. The cover is the first comma-separated picture, or else a snapshot URL
 * built from an OSS video, or else the raw video URL or null.
 */
package com.zaldero.team.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType

class WorkerTypeListAdapter :
    BaseQuickAdapter<WorkType, BaseViewHolder>(R.layout.listitem_team_appointment_type, null),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: WorkType) {
        val url = when {
            item.skillPicture.isNullOrEmpty() -> {
                item.skillVideo?.let {
                    if (it.contains("oss")) {
                        it.split("?")[0] + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
                    } else {
                        item.skillVideo
                    }
                }
            }
            else -> item.skillPicture!!.split(",")[0]
        }
        holder.getView<ImageView>(R.id.iv_work_type).loadImage(url)
        // Unlike TeamSkillAdapter, the status tag shows only when negotiableStatus is exactly 1,
        // so null, 0 or 2 all hide it.
        holder.setGone(
            R.id.tv_interview_status,
            item.negotiableStatus == null || item.negotiableStatus != 1
        )
        holder.getView<XEGHeadView>(R.id.iv_head).setData(
            XEGHeadView.HeadBean(avatar = item.avatar)
        )
        holder.setText(R.id.tv_distance, "${item.distance}Km")
        holder.setText(R.id.tv_content, item.highlightDescribe)
        holder.setText(R.id.tv_order_num, "${item.finishNum}人下单")
        holder.setText(R.id.tv_evaluation_num, "好评率${item.goodEvaluateRate}%")
        holder.setText(R.id.tv_work_type_money, "￥${item.salary}")
        holder.setText(R.id.tv_work_type_money_unit, "/${item.workUnit}")
    }
}
