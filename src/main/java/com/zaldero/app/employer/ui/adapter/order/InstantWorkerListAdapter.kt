/*
 * Fills each worker row with the avatar, sex and age, name, completed-order count, credit score,
 * distance and a nested horizontal skill list. On first bind, the nested RecyclerView gets its
 * layout manager and decoration. Later binds only swap in a fresh skill adapter. The divider under
 * the last row is hidden.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.graphics.Rect
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.InstantWorkerListBean

class InstantWorkerListAdapter() :
    BaseQuickAdapter<InstantWorkerListBean, BaseViewHolder>(R.layout.listitem_instant_worker_list) {

    override fun convert(holder: BaseViewHolder, item: InstantWorkerListBean) {
        // Only the avatar is passed to the head view; role and userId stay null.
        holder.getView<XEGHeadView>(R.id.iv_head)
            .setData(
                XEGHeadView.HeadBean(
                    role = null,
                    userId = null,
                    avatar = item.workAvatar
                )
            )
        // The sex code "0" maps to the female label and "1" to the male label; any other value,
        // including null, gives an empty string.
        val sex =
            if (item.sex == "0") {
                "女"
            } else if (item.sex == "1") {
                "男"
            } else{
                ""
            }
        // When age is null or zero only the sex label is shown, otherwise the age is appended, for
        // example sex "1" and age 30 gives "男  30岁".
        if (item.age.isNullOrZero()) {
            holder.setText(R.id.tv_sex, sex)
        } else {
            holder.setText(R.id.tv_sex, "${sex}  ${item.age}岁")
        }
        holder.setText(com.zaldero.app.chat.R.id.tv_name, item.workName)
        holder.setText(com.zaldero.app.chat.R.id.tv_order_num, "已接${item.workOrderCompleteNum}单")
        holder.setText(com.zaldero.app.chat.R.id.tv_score, "信誉${item.workCreditScore}分")
        holder.setText(com.zaldero.app.chat.R.id.tv_distance, "距${item.distanceStr}")

        // A new list is built on every bind, so skills from a previously bound item never leak
        // into this row.
        val list = mutableListOf<String>()

        holder.getView<com.zaldero.app.base.widget.RecyclerView>(R.id.rv_members_skill).run {
            if (item.userSkillIndexList.isNullOrEmpty()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                item.userSkillIndexList!!.forEach {
                    // Null skill names become empty strings, so list positions still match
                    // userSkillIndexList.
                    list.add(it.skillName ?: "")
                }
                // The null layoutManager check limits setup to the first bind of this view.
                // Without it, every rebind of a recycled row would add another 8dp spacing
                // decoration.
                this.takeIf { this.layoutManager == null }?.let {
                    this.initLinearLayoutManager(0)
                        .addItemDecoration {
                            Rect(0, 0, 8.toDp(), 0)
                        }
                        .setNestedScrollingEnabled()
                    this.adapter = OrderStatusWorkerSkillAdapter(this@InstantWorkerListAdapter.context, list)
                } ?: kotlin.run {
                    adapter = OrderStatusWorkerSkillAdapter(
                        this@InstantWorkerListAdapter.context,
                        list
                    )
                }
            }
        }

        // Only the row at the final adapter position hides view_line; all others show it.
        if (holder.adapterPosition == itemCount - 1) {
            holder.setGone(R.id.view_line,true)
        } else {
            holder.setGone(R.id.view_line,false)
        }
    }
}
