/*
 * Binds worker order rows in a BaseQuickAdapter list. A full bind fills OrderCardView with the
 * order's fields and a server timestamp read from MMKV. It then hides both action buttons and the
 * hint text, and shows only what the order's status values call for. A payload bind skips all of
 * that and only rewrites the countdown hint in tvContent, so it relies on an earlier full bind
 * having laid out the row. Each button's tag stores an OrderOperationEnum, and the one shared
 * state is tvContent's default text colors.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.WorkerOrderBean
import com.zaldero.app.worker.databinding.ListitemWorkerOrderListBinding
import java.math.BigDecimal

/**
 * Rows inflate listitem_worker_order_list and are reached through their data binding; in both
 * convert overloads a row whose binding is null is left untouched.
 */
class OrderListAdapter :
    BaseQuickAdapter<WorkerOrderBean, BaseDataBindingHolder<ListitemWorkerOrderListBinding>>(R.layout.listitem_worker_order_list) {
    /**
     * Taken once, from the first row fully bound, before any branch recolors tvContent; later used
     * to undo the red set by the pay and deposit hints on recycled rows.
     */
    private var defaultContentColors: ColorStateList? = null
    override fun convert(
        holder: BaseDataBindingHolder<ListitemWorkerOrderListBinding>,
        item: WorkerOrderBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // A non-empty payload list means a partial refresh: only tvContent's text and color
        // change, and its visibility stays as the last full bind left it.
        if (payloads.isNotEmpty()) {
            // These are independent ifs, so when more than one deadline is positive the last write
            // wins: the repayment text replaces the bargaining text, which replaces the payment
            // text.
            holder.dataBinding?.let {
                // 待付款
                if (item.getPayLastTime() != null && item.getPayLastTime()!! > 0) {
                    val endTime =
                        DateUtil.getCountDown(item.getPayLastTime()!!)
                    it.tvContent.setTextColor(color(context, R.color.red))
                    it.tvContent.text = "${endTime}后取消订单"
                }
                // 待成单(议价中)
                if (item.getBargainingLastTime() != null && item.getBargainingLastTime()!! > 0) {
                    val endTime =
                        DateUtil.getCountDown(item.getBargainingLastTime()!!)
                    val builder =
                        SpannableString("$endTime 等待成单")
                    // The green span runs from 0 up to the start of 等待成单. For example, if
                    // getCountDown returns 5 characters, indexOf gives 6, so the countdown and the
                    // space are green and the label keeps the TextView color.
                    builder.setSpan(
                        ForegroundColorSpan(
                            color(
                                context,
                                R.color.green
                            )
                        ),
                        0,
                        builder.indexOf("等待成单"),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    it.tvContent.text = builder
                }
                // 待交保证金
                if (item.getRepaymentLastTime() != null && item.getRepaymentLastTime()!! > 0) {
                    val endTime =
                        DateUtil.getCountDown(item.getRepaymentLastTime()!!)
                    it.tvContent.setTextColor(color(context, R.color.red))
                    it.tvContent.text = "${endTime}交保证金"
                }
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ListitemWorkerOrderListBinding>,
        item: WorkerOrderBean
    ) {
        // Price label: offerType 1 shows ￥ plus workerSalary formatted by toMoney, using 0 when
        // the salary is null; any other offerType value shows the 工人报价 label instead of an amount.
        holder.dataBinding?.let { viewDataBinding ->
            val money = if (item.offerType != 1) {
                "工人报价"
            } else {
                "￥" + (item.workerSalary ?: BigDecimal(0)).toMoney()
            }

            // 服务器时间戳，按类型从 MMKV 读取
            val timestamp: Long? = when (Long::class.simpleName) {
                // The when subject is the constant Long::class.simpleName, "Long", so matching
                // reaches the Long branch below and the earlier branches do not match.
                Int::class.simpleName -> MMKV.defaultMMKV()?.getInt("SERVICE_TIMESTAMP", 0) as? Long
                String::class.simpleName -> MMKV.defaultMMKV()?.getString("SERVICE_TIMESTAMP", null) as? Long
                Float::class.simpleName -> MMKV.defaultMMKV()?.getFloat("SERVICE_TIMESTAMP", 0f) as? Long
                // getLong returns 0L when the key is absent, so timestamp is null only when
                // defaultMMKV() yields null.
                Long::class.simpleName -> MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L)
                Boolean::class.simpleName -> MMKV.defaultMMKV()?.getBoolean("SERVICE_TIMESTAMP", false) as? Long
                ByteArray::class.simpleName -> MMKV.defaultMMKV()?.getBytes("SERVICE_TIMESTAMP", null) as? Long
                else -> {
                    // Reads the value as a JSON string and parses it with Gson; an absent string
                    // gives null.
                    val json = MMKV.defaultMMKV()?.getString("SERVICE_TIMESTAMP", null)
                    val value: Any? = if (json != null) {
                        try {
                            // LongTypeToken supplies the Long target type; any exception from
                            // parsing is turned into null instead of failing the bind.
                            Gson().fromJson<Long>(json, LongTypeToken().type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    value as? Long
                }
            }

            // OrderCardBean is built from positional arguments, so their order must match its
            // constructor; the timestamp read above is passed along with the order fields.
            viewDataBinding.cardView.steValue(
                OrderCardView.OrderCardBean(
                    RoleEnum.WORKER.role,
                    item.orderSource,
                    item.orderStatus,
                    item.payStatus,
                    true,
                    item.orderType == 2,
                    item.content,
                    item.workStartTime,
                    item.workEndTime,
                    timestamp,
                    money,
                    item.number ?: 0,
                    item.skill,
                    item.workAddress
                )
            )
            // Runs before any setTextColor in this method, so the first capture holds the layout's
            // own colors.
            if (defaultContentColors == null) defaultContentColors = viewDataBinding.tvContent.textColors
            // Holders are recycled, so all three views are hidden first; each branch then shows
            // only what it needs, and an order that matches no branch ends with all three hidden.
            viewDataBinding.tvRight.visibility = View.GONE
            viewDataBinding.tvLeft.visibility = View.GONE
            viewDataBinding.tvContent.visibility = View.GONE
            // Branches are tested top-down and only the first match runs, so order decides the
            // result. For example, payStatus 30, orderStatus 10, repaymentStatus 1 fails the first
            // branch (payStatus is 30) and stops at 交保证金, never reaching 待成单 below.
            when {
                // 立即支付
                item.payStatus != 30 && item.orderStatus != 50 && item.repaymentStatus == 0 -> {
                    viewDataBinding.tvLeft.visibility = View.GONE
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "立即支付"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    // The tag, not the label, identifies the action; this branch and the deposit
                    // branch below both use OrderOperationEnum.PAY.
                    viewDataBinding.tvRight.tag = OrderOperationEnum.PAY
                    // 待付款
                    if (item.getPayLastTime() != null && item.getPayLastTime()!! > 0) {
                        // The hint shows only when the pay deadline is positive; otherwise
                        // tvContent stays hidden from the reset above.
                        viewDataBinding.tvContent.visibility = View.VISIBLE
                        val endTime =
                            DateUtil.getCountDown(item.getPayLastTime()!!)
                        viewDataBinding.tvContent.setTextColor(color(context, R.color.red))
                        viewDataBinding.tvContent.text = "${endTime}后取消订单"
                    }
                }
                // 交保证金
                item.orderStatus == 10 && item.repaymentStatus == 1 -> {
                    // Reached only when the first branch failed; with repaymentStatus 1 that
                    // branch always fails, so orderStatus 10 orders owing a deposit land here.
                    viewDataBinding.tvLeft.visibility = View.GONE
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "交保证金"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.white))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.red))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.PAY
                    // 待交保证金
                    if (item.getRepaymentLastTime() != null && item.getRepaymentLastTime()!! > 0) {
                        // Shown only for a positive repayment deadline, in red like the payment
                        // hint.
                        viewDataBinding.tvContent.visibility = View.VISIBLE
                        val endTime =
                            DateUtil.getCountDown(item.getRepaymentLastTime()!!)
                        viewDataBinding.tvContent.setTextColor(color(context, R.color.red))
                        viewDataBinding.tvContent.text = "${endTime}交保证金"
                    }
                }
                // 待成单
                item.payStatus == 30 && item.orderStatus == 10 -> {
                    viewDataBinding.tvLeft.visibility = View.GONE
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    // orderSource 3 swaps the waiting button for a live-room entry with the
                    // ENTER_LIVE tag; both variants share the same colors.
                    if (item.orderSource == 3) {
                        viewDataBinding.tvRight.text = "进入直播"
                        viewDataBinding.tvRight.tag = OrderOperationEnum.ENTER_LIVE
                    } else {
                        viewDataBinding.tvRight.text = "等待成单"
                        viewDataBinding.tvRight.tag = OrderOperationEnum.WAIT_ORDER
                    }
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    // 待成单
                    if (item.getBargainingLastTime() != null && item.getBargainingLastTime()!! > 0) {
                        viewDataBinding.tvContent.visibility = View.VISIBLE
                        val endTime =
                            DateUtil.getCountDown(item.getBargainingLastTime()!!)
                        val builder =
                            SpannableString("$endTime 等待成单")
                        builder.setSpan(
                            ForegroundColorSpan(
                                color(
                                    context,
                                    R.color.green
                                )
                            ),
                            0,
                            builder.indexOf("等待成单"),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        // Earlier binds of this recycled view may have left tvContent red, so the
                        // captured default is restored; the green span then recolors only the
                        // countdown part.
                        defaultContentColors?.let { colors -> viewDataBinding.tvContent.setTextColor(colors) }
                        viewDataBinding.tvContent.text = builder
                    }
                }
                // 立即评价
                item.payStatus == 30 && item.orderStatus == 40 && item.evaluateStatus == 1 && item.depositReturnStatus == 1 -> {
                    // The four orderStatus 40 branches form a grid over evaluateStatus (1
                    // evaluate, 2 view evaluation) and depositReturnStatus; other combinations
                    // fall through to the checks below.
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "立即评价"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.EVALUATE

                    // depositReturnStatus 1 adds the left 退保证金 button tagged BACK_MARGIN; the
                    // depositReturnStatus 2 twin below hides it.
                    viewDataBinding.tvLeft.visibility = View.VISIBLE
                    viewDataBinding.tvLeft.text = "退保证金"
                    viewDataBinding.tvLeft.tag = OrderOperationEnum.BACK_MARGIN
                }
                item.payStatus == 30 && item.orderStatus == 40 && item.evaluateStatus == 1 && item.depositReturnStatus == 2 -> {
                    viewDataBinding.tvLeft.visibility = View.GONE
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "立即评价"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.EVALUATE
                }
                // 查看评价
                item.payStatus == 30 && item.orderStatus == 40 && item.evaluateStatus == 2 && item.depositReturnStatus == 1 -> {
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "查看评价"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.WATCH_EVALUATE

                    viewDataBinding.tvLeft.visibility = View.VISIBLE
                    viewDataBinding.tvLeft.text = "退保证金"
                    viewDataBinding.tvLeft.tag = OrderOperationEnum.BACK_MARGIN
                }
                item.payStatus == 30 && item.orderStatus == 40 && item.evaluateStatus == 2 && item.depositReturnStatus == 2 -> {
                    viewDataBinding.tvLeft.visibility = View.GONE
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "查看评价"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.WATCH_EVALUATE
                }
                /**
                 * 待开工
                 */
                item.isWaitStart() -> {
                    // Same buttons as the isWaitCompleted branch; whichever of the two matches
                    // first decides, with identical output.
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "进入群聊"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.CHAT_GROUP

                    // The left 申请完工 button needs both employerOrderStatus 30 and orderStatus 30;
                    // otherwise only the group chat button shows.
                    if (item.employerOrderStatus == 30 && item.orderStatus == 30) {
                        viewDataBinding.tvLeft.visibility = View.VISIBLE
                        viewDataBinding.tvLeft.text = "申请完工"
                        viewDataBinding.tvLeft.tag = OrderOperationEnum.APPLY_COMPLETE
                    } else {
                        viewDataBinding.tvLeft.visibility = View.GONE
                    }
                }
                /**
                 * 待完工
                 */
                item.isWaitCompleted() -> {
                    // Mirrors the isWaitStart branch above, with the same group chat button and
                    // the same 申请完工 condition.
                    viewDataBinding.tvRight.visibility = View.VISIBLE
                    viewDataBinding.tvRight.text = "进入群聊"
                    viewDataBinding.tvRight.setTextColor(color(context, R.color.color_1f))
                    viewDataBinding.tvRight.setNormalColor(color(context, R.color.color_ffcf00))
                    viewDataBinding.tvRight.setShape()
                    viewDataBinding.tvRight.tag = OrderOperationEnum.CHAT_GROUP

                    if (item.employerOrderStatus == 30 && item.orderStatus == 30) {
                        viewDataBinding.tvLeft.visibility = View.VISIBLE
                        viewDataBinding.tvLeft.text = "申请完工"
                        viewDataBinding.tvLeft.tag = OrderOperationEnum.APPLY_COMPLETE
                    } else {
                        viewDataBinding.tvLeft.visibility = View.GONE
                    }
                }
                // 删除订单  左边
                item.orderStatus == 50 -> {
                    // The first branch's orderStatus != 50 check keeps these orders from getting
                    // the pay button; here only the left delete button shows.
                    viewDataBinding.tvRight.visibility = View.GONE
                    viewDataBinding.tvLeft.visibility = View.VISIBLE
                    viewDataBinding.tvLeft.text = "删除订单"
                    viewDataBinding.tvLeft.tag = OrderOperationEnum.DELETE
                }
            }
        }
    }
}
