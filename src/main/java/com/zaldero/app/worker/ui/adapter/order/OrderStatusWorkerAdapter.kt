/*
 * Binds one order's worker rows, each showing avatar, sex and age, name, source tag, deposit
 * state, distance, salary, credit, finished count, bid countdown, skills and failure state.
 * Order-level flags from the status bean decide whether other workers' salaries are masked and
 * whether the bidding countdown applies. The rows can be collapsed to a single row through
 * changeOpen, which changes the count and rebinds everything. A bind with payloads rewrites only
 * the countdown area, so a caller can refresh the timer without rebuilding the row.
 */
package com.zaldero.app.worker.ui.adapter.order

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
import com.zaldero.app.base.extend.blurMask
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.bean.status.WorkerBean

/**
 * 订单流转状态 - 工人
 */
class OrderStatusWorkerAdapter constructor(
    data: MutableList<WorkerBean>?,
    private val mStatusBean: OrderStatusBean,
    private val isShowSelected: Boolean = false,
    mSelectedWorkers: MutableMap<String, WorkerBean> = mutableMapOf()
) : BaseQuickAdapter<WorkerBean, BaseViewHolder>(
    R.layout.listitem_worker_order_status_worker,
    data
) {

    /**
     * 是否展开列表
     */
    private var isOpen = true

    /**
     * 官配工人列表
     */
    private val mSelectedWorkers:MutableMap<String, WorkerBean> = mSelectedWorkers

    /**
     * When collapsed the list reports one row, so only the first worker is drawn; expanded it
     * reports every item in the data.
     */
    override fun getItemCount(): Int {
        return if (isOpen) {
            super.getItemCount()
        } else {
            1
        }
    }

    override fun convert(holder: BaseViewHolder, item: WorkerBean) {
        // Visibility is set on every bind because holders are recycled and may carry a previous
        // row's state.
        with(holder.getView<ImageView>(R.id.iv_selected)) {
            visibility = if (isShowSelected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        if (isShowSelected) {
            // Selection is looked up by the item's orderNo as the map key, not by workerId.
            holder.getView<ImageView>(R.id.iv_selected).setSelected(mSelectedWorkers.containsKey(item.orderNo))
        }

        // 头像
        holder.getView<XEGHeadView>(R.id.iv_avatar).setData(
            XEGHeadView.HeadBean(
                role = RoleEnum.WORKER.getRole(),
                userId = item.workerId,
                avatar = item.avatar
            )
        )

        // 性别/年龄
        var sex = ""
        // Any sex value other than 0 or 1 leaves the text empty, so the info line starts with a
        // blank.
        when (item.sex) {
            0 -> sex = "女"
            1 -> sex = "男"
        }
        // For example age 25 gives "25岁"; null or 0 gives an empty string.
        val age = if(item.age.isNullOrZero()) "" else "${item.age}岁"
        holder.getView<TextView>(R.id.tv_info).text = "$sex $age"

        // 名称
        holder.getView<TextView>(R.id.tv_name).text = item.nickname

        // 推荐来源（接、聊、群、活、私）
        when (item.orderSource) {
            // Sources 1 to 5 get a one-character tag; any other value hides the tag view.
            1,2,3,4,5 -> {
                holder.getView<TextView>(R.id.tv_source).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_source).text = when (item.orderSource) {
                    1 -> "接"
                    2 -> "活"
                    3 -> "聊"
                    4 -> "群"
                    5 -> "私"
                    else -> ""
                }
            }
            else -> {
                holder.getView<TextView>(R.id.tv_source).visibility = View.GONE
            }
        }

        // 保证金（保、缺）
        if (item.payStatus == 30) {
            // Only payStatus 30 counts as paid and gets the blue "保" tag; every other value, null
            // included, gets the red "缺" tag.
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).text = "保"
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).setBorderColor(context.color(R.color.color_1890ff))
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).setTextColor(context.color(R.color.color_1890ff))
        } else {
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).text = "缺"
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).setBorderColor(context.color(R.color.red))
            holder.getView<ShapeTextView>(R.id.tv_security_deposit).setTextColor(context.color(R.color.red))
        }

        // 距离
        holder.getView<TextView>(R.id.tv_distance).text = "距${NumberUtil.format(item.offerDistance, "#.#")}km"

        // 薪资
        // 金额
        holder.getView<TextView>(R.id.tv_money).text = if (!mStatusBean.moneyEnable &&
            item.workerId != AppManager.mRole?.userId) {
            // The view is switched to software rendering before the masked text is set, because
            // the mask is applied as text styling on that view. The masked value is shown only
            // when money is disabled and the row is not the signed-in worker.
            holder.getView<TextView>(R.id.tv_money).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            "¥ 00000".blurMask()
        } else if (item.workerId == AppManager.mRole?.userId) {
            // The signed-in worker's own row reads the salary from the order bean, not from the
            // item; null or zero reads as not yet quoted.
            if (mStatusBean.workerSalary?.toDouble().isNullOrZero()) {
                "暂未报价"
            } else "¥ ${mStatusBean.workerSalary?.toMoney()}"
        } else {
            // Other workers' salaries come from the item itself, shown when money viewing is
            // enabled.
            if (item.workerSalary?.toDouble().isNullOrZero()) {
                "暂未报价"
            } else "¥ ${item.workerSalary?.toMoney()}"
        }

        // 用户信誉
        holder.getView<TextView>(R.id.tv_score).text = "信用${item.creditScore}分"

        // 接单信息
        holder.getView<TextView>(R.id.tv_order_count).text = "已接${item.finishOrderNum}单"

        // 工人报价：红色 / 抢单成功：蓝色
        holder.getView<TextView>(R.id.tv_type).text = if (item.finishType == 1) "工人报价" else "抢单成功"
        // finishType 1 is a worker quote in red; any other value is shown as a successful grab in
        // blue.
        holder.getView<TextView>(R.id.tv_type).setTextColor(
            if (item.finishType == 1) context.color(R.color.red)
            else  context.color(R.color.color_1890ff)
        )

        // 附加福利和等待报价时间
        // 1,需要等待时间 2.需要附加福利
        val showRequirement = !item.welfareDemand.isNullOrEmpty() ||
                (!item.offerEndTime.isNullOrZero() && mStatusBean.orderSource == 2)
        // The container shows when there is a welfare demand or, for orderSource 2, an offer end
        // time is set.
        holder.getView<LinearLayout>(R.id.ll_requirement_container).visibility = if (showRequirement) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps the welfare slot's space so the countdown beside it
        // stays in place.
        holder.getView<LinearLayout>(R.id.ll_requirement).visibility = if (item.welfareDemand.isNullOrEmpty()) {
            View.INVISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_requirement).text = item.welfareDemand
            View.VISIBLE
        }

        // 竞价等待报价时间
        holder.getView<TextView>(R.id.tv_time).text = null
        // The countdown runs only for orderSource 2, a positive offer end time and orderStatus 10.
        if (mStatusBean.orderSource == 2 && (item.offerEndTime ?: 0L) > 0 && item.orderStatus == 10) {
            // For example an end time 90 seconds ahead gives 90000 ms; a time already passed is
            // clamped to 0 instead of going negative.
            val diff = ((item.offerEndTime ?: 0L) - System.currentTimeMillis()).coerceAtLeast(0L)
            holder.getView<TextView>(R.id.tv_time).text =  "等待 : ${DateUtil.getPassTimeForM_S(diff)}"
        }

        // 技能
        val skillRv = holder.getView<RecyclerView>(R.id.rv_skill)
        if (item.skill.isNullOrEmpty()) {
            skillRv.visibility = View.GONE
        } else {
            skillRv.visibility = View.VISIBLE
            // Layout manager and spacing decoration are added only once per recycled view, so
            // rebinding does not stack decorations.
            if (skillRv.layoutManager == null) {
                skillRv.initLinearLayoutManager(LinearLayout.HORIZONTAL).addItemDecoration { Rect(0, 0, 8.toDp(), 0) }.setNestedScrollingEnabled()
            }
            // A new adapter is made on every bind; for example "A,B" gives two skill labels.
            skillRv.adapter = OrderStatusWorkerSkillAdapter(context,  item.skill!!.split(",").toMutableList())
        }

        // 无责状态 / 失败状态
        if (item.repaymentStatus == 1) {
            // 无责标签
            holder.getView<LinearLayout>(R.id.ll_no_margin).visibility = View.VISIBLE
        } else {
            // With repaymentStatus 1 the no-fault label shows and the failure branch is skipped
            // entirely.
            holder.getView<LinearLayout>(R.id.ll_no_margin).visibility = View.GONE

            // 失败
            if (item.orderStatus == 50) {
                holder.getView<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                // cancelType 类型 8:工人竞价时间已过 9:报价数量已满
                // 15:工人已选择订单
                if (item.cancelType == 8 || item.cancelType == 9) {
                    holder.getView<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_order_worker_status_timeout)
                } else if (item.cancelType == 14 || item.cancelType == 15) {
                    holder.getView<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_order_worker_status_selected)
                } else {
                    holder.getView<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_order_worker_status_error)
                }
            } else {
                holder.getView<LinearLayout>(R.id.ll_error).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: WorkerBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // An empty payload list leaves the row as it is; only a payload bind touches the countdown
        // area.
        if (payloads.isNotEmpty()) {
            if (mStatusBean.orderSource == 2 &&
                (item.offerEndTime ?: 0L) > 0 && item.orderStatus == 10) {
                val diff = ((item.offerEndTime ?: 0L) - System.currentTimeMillis()).coerceAtLeast(0L)
                holder.getView<TextView>(R.id.tv_time).text =  "等待 : ${DateUtil.getPassTimeForM_S(diff)}"
            } else {
                // Once the countdown no longer applies, the container's visibility falls back to
                // whether a welfare demand exists, matching the full bind when the bidding
                // condition is false.
                holder.getView<TextView>(R.id.tv_time).text = null
                holder.getView<LinearLayout>(R.id.ll_requirement_container).visibility = if (item.welfareDemand.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * 修改展开状态
     */
    fun changeOpen(isOpen: Boolean) {
        this.isOpen = isOpen
        // A full refresh is needed because the item count itself changes between one row and the
        // whole list.
        notifyDataSetChanged()
    }
}
