/*
 * Binds a mixed list of worker rows and group rows, each with a selection icon. Each bean's item
 * type picks its layout, and convert then hands off to the worker or group binder that fills that
 * layout. The isOpen flag is shared with getItemCount: changing it redraws the list, so a
 * collapsed list shows only its first row. A bind with payloads touches only the selection icon,
 * so a change in selection can refresh rows without rebinding them fully.
 */
package com.zaldero.app.employer.ui.adapter

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.hide
import com.weldatro.framework.extends_.show
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.ui.adapter.order.OrderStatusWorkerSkillAdapter

class WorkerAndGroupAdapter : BaseMultiItemQuickAdapter<WorkerOrGroupBean, BaseViewHolder>() {

    /**
     * Setting this redraws every row because getItemCount reads it; without the notify call the
     * adapter would keep its old row count until some other change.
     */
    var isOpen: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Item type 2 maps to the worker layout and 1 to the group layout; convert only branches for
     * these two types.
     */
    init {
        addItemType(2, R.layout.listitem_employer_order_status_worker)
        addItemType(1, R.layout.listitem_employer_order_status_group)
    }

    override fun getItemCount(): Int {
        // Collapsed mode reports at most one row, e.g. 5 items collapse to 1 and none stay at 0.
        return if (isOpen) super.getItemCount() else minOf(1, super.getItemCount())
    }

    /**
     * Partial refresh: when payloads are present, only the selected state of iv_selected is copied
     * from the bean, and text, avatar and skills stay as they were.
     */
    override fun convert(holder: BaseViewHolder, item: WorkerOrGroupBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return
        holder.getView<ImageView>(R.id.iv_selected).isSelected = item.isSelect
    }

    /**
     * Full bind shared by both row types: sets the selection icon and its end margin of 20
     * converted to dp, sets the divider's visibility from whether the row is at position 0, then
     * branches on item type.
     */
    override fun convert(holder: BaseViewHolder, item: WorkerOrGroupBean) {
        holder.getView<ImageView>(R.id.iv_selected).isSelected = item.isSelect
        holder.getView<View>(R.id.iv_selected).also {
            val layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = 20f.toDp()
            }
            it.layoutParams = layoutParams
        }
        holder.getView<View>(R.id.include_line).show(holder.layoutPosition != 0)
        when (item.itemType) {
            1 -> {
                convertGroup(holder, item)
            }
            2 -> {
                convertUser(holder, item)
            }
        }
    }

    /**
     * Worker rows hide the requirement, type, deposit and source views of their layout, leaving
     * avatar, profile line, counts and skills.
     */
    private fun convertUser(holder: BaseViewHolder, item: WorkerOrGroupBean) {
        holder.getView<View>(R.id.ll_requirement_container).hide()
        holder.getView<View>(R.id.tv_type).hide()
        holder.getView<View>(R.id.tv_security_deposit).hide()
        holder.getView<View>(R.id.tv_source).hide()
        holder.getView<XEGHeadView>(R.id.iv_avatar).apply {
            setRadius(4f.toDp())
            setData(
                XEGHeadView.HeadBean(
                    RoleEnum.WORKER.role,
                    item.userId,
                    item.workAvatar
                )
            )
        }
        // Sex 0 and 1 map to the two labels and any other value to an empty string; with sex 1 and
        // age 30 the info line reads "男 30岁", and with neither known it is a single space.
        val sex = when (item.sex) {
            0 -> "女"
            1 -> "男"
            else -> ""
        }
        val age = if (item.age.isNullOrZero()) {
            ""
        } else {
            "${item.age}岁"
        }
        holder.getView<TextView>(R.id.tv_info).text =
            "$sex $age"
        holder.getView<TextView>(R.id.tv_name).text = item.workName
        holder.getView<TextView>(R.id.tv_name).requestLayout()
        holder.getView<TextView>(R.id.tv_distance).text = "距${item.distanceStr}"
        holder.getView<TextView>(R.id.tv_score).text = "信用${item.workCreditScore}分"
        holder.getView<TextView>(R.id.tv_order_count).text = "已接${item.workOrderCompleteNum}单"
        val rvSkill = holder.getView<RecyclerView>(R.id.rv_skill)
        // A null or empty skill list hides the skill list and returns before any adapter is set.
        if (item.userSkillIndexList.isNullOrEmpty()) {
            rvSkill.visibility = View.GONE
            return
        } else {
            rvSkill.visibility = View.VISIBLE
        }
        // The layout manager and the 8dp item gap are set up only when the view has no layout
        // manager yet, so a recycled row does not stack another decoration on every bind.
        if (rvSkill.layoutManager == null) {
            rvSkill.initLinearLayoutManager(androidx.recyclerview.widget.RecyclerView.HORIZONTAL).addItemDecoration {
                Rect(0, 0, 8.toDp(), 0)
            }.setNestedScrollingEnabled()
        }
        // A new skill adapter is built on every bind from the skill names, with null names turned
        // into empty strings; if the view has no context, the adapter passed on is null.
        val tagAdapter = rvSkill.context?.let {
            OrderStatusWorkerSkillAdapter(
                it,
                item.userSkillIndexList?.map { skill ->
                    skill.skillName ?: ""
                }?.toMutableList()
            )
        }
        rvSkill.setAdapter(tagAdapter)
    }

    /**
     * Group rows load the avatar with Glide through the adapter's context, then set the name, the
     * member count and the completed-order count.
     */
    private fun convertGroup(holder: BaseViewHolder, item: WorkerOrGroupBean) {
        Glide.with(context).load(item.workAvatar)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_name, item.workName)
        holder.setText(R.id.tv_group_number, "群成员：${item.groupMemberCount}")
        holder.setText(R.id.tv_made_order_number, "已成${item.workOrderCompleteNum}单")
    }
}
