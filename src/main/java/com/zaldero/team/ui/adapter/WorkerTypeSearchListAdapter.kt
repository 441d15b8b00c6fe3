/*
 * Uses the same cover and status-tag rules as WorkerTypeListAdapter for search results, but its
 * rows have no avatar or rating. It binds distance, highlight text, order count and price per
 * unit, with paged loading through LoadMoreModule.
 */
package com.zaldero.team.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType

class WorkerTypeSearchListAdapter :
    BaseQuickAdapter<WorkType, BaseViewHolder>(R.layout.listitem_team_appointment_search, null),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: WorkType) {
        val url = when {
            item.skillPicture.isNullOrEmpty() -> {
                item.skillVideo?.let {
                    if (it.contains("oss")) {
                        // Any existing query parameters are dropped and replaced by the snapshot
                        // processing query.
                        it.split("?")[0] + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
                    } else {
                        item.skillVideo
                    }
                }
            }
            else -> item.skillPicture!!.split(",")[0]
        }
        holder.getView<ImageView>(R.id.iv_work_type).loadImage(url)
        holder.setGone(
            R.id.tv_interview_status,
            item.negotiableStatus == null || item.negotiableStatus != 1
        )
        // Distance is printed as stored with a "Km" suffix, so 3.5 shows as "3.5Km".
        holder.setText(R.id.tv_distance, "${item.distance}Km")
        holder.setText(R.id.tv_content, item.highlightDescribe)
        holder.setText(R.id.tv_order_num, "${item.finishNum}人下单")
        holder.setText(R.id.tv_work_type_money, "￥${item.salary}")
        holder.setText(R.id.tv_work_type_money_unit, "/${item.workUnit}")
    }
}
