/*
 * Binds one worker row per WorkerBean for an order's status list, using both the bean and the
 * shared OrderStatusBean. The full convert resets every view it touches because rows are recycled.
 * The payload overload refreshes only the waiting countdown and the requirement strip. Selection
 * ticks come from the caller's mSelectedWorkers map and show only when isShowSelected is true.
 * changeOpen switches between showing only the first row and showing every row.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.bean.status.WorkerBean

/**
 * @Desc  订单状态 工人适配器
 *
 */
class OrderStatusWorkerAdapter(
    data: MutableList<WorkerBean>?,
    private val mStatusBean: OrderStatusBean,
    private val isShowSelected: Boolean = false,
    private val mSelectedWorkers: MutableMap<String, WorkerBean> = mutableMapOf()
) :
    BaseQuickAdapter<WorkerBean, BaseViewHolder>(
        R.layout.listitem_employer_order_status_worker,
        data
    ) {

    //是否开启展开
    private var isOpen: Boolean = true

    /**
     * While collapsed the count is fixed at 1, so only the first worker is bound however many are
     * in data.
     */
    override fun getItemCount(): Int {
        return if (isOpen) {
            super.getItemCount()
        } else {
            1
        }
    }

    override fun convert(holder: BaseViewHolder, item: WorkerBean) {
        //勾选
        holder.getView<ImageView>(R.id.iv_selected).visibility = if (isShowSelected) {
            // The tick state is set inside the visibility expression, so it is refreshed only when
            // ticks are shown; membership is tested by the worker's orderNo.
            holder.getView<ImageView>(R.id.iv_selected).isSelected =
                mSelectedWorkers.containsKey(item.orderNo)
            View.VISIBLE
        } else {
            View.GONE
        }
        //头像
        holder.getView<XEGHeadView>(R.id.iv_avatar).setData(
            XEGHeadView.HeadBean(
                RoleEnum.WORKER.role,
                item.workerId,
                item.avatar
            )
        )
        //年龄 性别
        val sex = when (item.sex) {
            0 -> "女"
            1 -> "男"
            else -> ""
        }
        // An unknown sex code and a null or zero age each render as blank, so the info line can be
        // a single space.
        val age = if (item.age.isNullOrZero()) "" else "${item.age}岁"
        holder.getView<TextView>(R.id.tv_info).text = "$sex $age"
        //姓名
        holder.getView<TextView>(R.id.tv_name).text = item.nickname
        //1接 2活 3聊 4群 5私
        val orderSource = item.orderSource
        holder.getView<TextView>(R.id.tv_source).apply {
            // Sources outside 1..5 hide the tag; each value inside the range has its own
            // one-character label.
            if (orderSource in 1..5) {
                visibility = View.VISIBLE
                text = when (orderSource) {
                    1 -> "接"
                    2 -> "活"
                    3 -> "聊"
                    4 -> "群"
                    5 -> "私"
                    else -> ""
                }
            } else {
                visibility = View.GONE
            }
        }
        // Only payStatus 30 gets the blue tag; every other value, null included, gets the red one.
        if (item.payStatus == 30) { //保
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).text = "保"
            holder.getView<ShapeTextView>(R.id.tv_security_deposit)
                .setBorderColor(context.color(R.color.color_1890ff))
            holder.getView<ShapeTextView>(R.id.tv_security_deposit)
                .setTextColor(context.color(R.color.color_1890ff))
        } else {//缺
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).text = "缺"
            holder.getView<ShapeTextView>(R.id.tv_security_deposit)
                .setBorderColor(context.color(R.color.red))
            holder.getView<ShapeTextView>(R.id.tv_security_deposit)
                .setTextColor(context.color(R.color.red))
        }
        //距离
        holder.getView<TextView>(R.id.tv_distance).text =
            "距${NumberUtil.format(item.offerDistance, "#.#")}km"
        //报价
        holder.getView<TextView>(R.id.tv_money).text = if (item.workerSalary?.toDouble().isNullOrZero()) {
            "暂未报价"
        } else {
            "¥ ${item.workerSalary?.toMoney()}"
        }
        //工人信用
        holder.getView<TextView>(R.id.tv_score).text = "信用${item.creditScore}分"
        //已接单数
        holder.getView<TextView>(R.id.tv_order_count).text = "已接${item.finishOrderNum}单"
        //抢单/工人报价
        holder.getView<TextView>(R.id.tv_type).text = when (item.finishType) {
            // A finishType of 1 picks the quote label in red; any other value, null included,
            // reads as a successful grab in blue.
            1 -> "工人报价"
            else -> "抢单成功"
        }
        holder.getView<TextView>(R.id.tv_type).setTextColor(
            if (item.finishType == 1) {
                context.color(R.color.red)
            } else {
                context.color(R.color.color_1890ff)
            }
        )
        //福利需求
        holder.getView<LinearLayout>(R.id.ll_requirement_container).visibility = if (item.welfareDemand.isNullOrEmpty() && (item.offerEndTime.isNullOrZero() || mStatusBean.orderSource != 2)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        holder.getView<LinearLayout>(R.id.ll_requirement).apply {
            // INVISIBLE rather than GONE keeps the demand block's space in the row.
            if (item.welfareDemand.isNullOrEmpty()) {
                visibility = View.INVISIBLE
            } else {
                holder.getView<TextView>(R.id.tv_requirement).text = item.welfareDemand
                visibility = View.VISIBLE
            }
        }
        // Cleared first so a recycled row never keeps another worker's countdown; it is refilled
        // only for source-2 orders with a positive end time and orderStatus 10.
        holder.getView<TextView>(R.id.tv_time).text = null
        if (mStatusBean.orderSource == 2 && (item.offerEndTime?:0L) > 0) {
            if (item.orderStatus == 10) {
                //剩余时间
                val overTime =
                    ((item.offerEndTime?:0L) - System.currentTimeMillis()).coerceAtLeast(0)
                // Remaining time is end time minus now, clamped at 0: an end time 90000 ms ahead
                // gives 90000, one already passed gives 0.
                holder.getView<TextView>(R.id.tv_time).text =
                    "等待 : ${DateUtil.getPassTimeForM_S(overTime)}"
            }
        }
        val mSkillRecyclerView = holder.getView<RecyclerView>(R.id.rv_skill)
        item.skill.let { skill ->
            if (skill.isNullOrEmpty()) {
                mSkillRecyclerView.visibility = View.GONE
            } else {
                mSkillRecyclerView.visibility = View.VISIBLE
                // The null check installs the layout manager, 8dp spacing and nesting setting only
                // on this view's first bind; a fresh skill adapter is still set every time.
                if (mSkillRecyclerView.layoutManager == null) {
                    mSkillRecyclerView.initLinearLayoutManager(0)
                        .addItemDecoration { Rect(0, 0, (8).toDp(), 0) }
                        .setNestedScrollingEnabled()
                }
                // Skills come as one comma-separated string, so "a,b,c" becomes three chips.
                mSkillRecyclerView.adapter =
                    OrderStatusWorkerSkillAdapter(context, skill.split(",").toMutableList())
            }
        }

        // repaymentStatus 1 shows the no-margin block and leaves the error block untouched; any
        // other value hides it and lets orderStatus decide the error block.
        when (item.repaymentStatus) {
            1 -> {
                holder.getView<LinearLayout>(R.id.ll_no_margin).visibility = View.VISIBLE
            }
            else -> {
                holder.getView<LinearLayout>(R.id.ll_no_margin).visibility = View.GONE
                when (item.orderStatus) {
                    50 -> {//订单已取消

                        holder.getView<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                        when (item.cancelType) {
                            //超时
                            8, 9 -> {
                                holder.getView<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_order_worker_status_timeout)
                            }

                            //已选择
                            14, 15 -> {
                                holder.getView<ImageView>(R.id.iv_error)
                                    .setImageResource(R.drawable.ic_order_worker_status_selected)
                            }

                            else -> {
                                holder.getView<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_order_worker_status_error)
                            }
                        }

                    }
                    else -> {
                        holder.getView<LinearLayout>(R.id.ll_error).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * With a non-empty payload, a source-2 order with a positive end time and orderStatus 10 gets
     * only its countdown text refreshed before the early return; otherwise the time is cleared and
     * the requirement container follows welfareDemand alone, without the end-time test of the full
     * bind.
     */
    override fun convert(holder: BaseViewHolder, item: WorkerBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            //剩余时间
            if (mStatusBean.orderSource == 2) {
                if ((item.offerEndTime?:0L) > 0) {
                    if (item.orderStatus == 10) {
                        //剩余时间
                        val overTime =
                            ((item.offerEndTime?:0L) - System.currentTimeMillis()).coerceAtLeast(0)
                        holder.getView<TextView>(R.id.tv_time).text =
                            "等待 : ${DateUtil.getPassTimeForM_S(overTime)}"
                        return
                    }
                }
            }
            holder.getView<TextView>(R.id.tv_time).text = null
            //福利需求
            holder.getView<LinearLayout>(R.id.ll_requirement_container).visibility = if (item.welfareDemand.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * @param isOpen 是否开启展开
     */
    fun changeOpen(isOpen: Boolean) {
        this.isOpen = isOpen
        // A full refresh is needed because the item count itself changes between 1 and the data
        // size.
        notifyDataSetChanged()
    }
}
