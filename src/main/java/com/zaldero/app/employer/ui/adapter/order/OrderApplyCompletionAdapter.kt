/*
 * Binds each worker's completion-application row, choosing the status label, its colour and the
 * labels, visibility and enabled state of two buttons from applyFinishStatus. Button taps go back
 * to the hosting OrderApplyCompletionActivity through apply or handler, or open the complaint
 * route. For rejected rows, the wait is refuseStatusVO.canApplyTime minus sysTime and spendTime,
 * and while it lasts the apply button stays disabled with a countdown label. The payload overload
 * of onBindViewHolder repeats only that countdown calculation, so a partial refresh can update the
 * label without rebinding the whole row. Click handlers read the bean captured at bind time, so
 * they act on the status the row was last bound with.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.ApplyFinishBean
import com.zaldero.app.employer.ui.activity.order.OrderApplyCompletionActivity
import java.math.BigDecimal

/**
 * The click handlers cast mActivity to OrderApplyCompletionActivity, so hosting this adapter
 * anywhere else makes those casts throw ClassCastException.
 */
class OrderApplyCompletionAdapter(
    context: Context,
    list: List<ApplyFinishBean.Info>?
) :
    SimpleAdapter<ApplyFinishBean.Info>(context, list as MutableList<ApplyFinishBean.Info>?) {
    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_apply_completion
    }

    /**
     * Rows are recycled, so each status branch sets the text, colour, visibility and enabled state
     * it needs again instead of relying on layout defaults.
     */
    override fun bindView(view: View, position: Int, t: ApplyFinishBean.Info) {
        view.findViewById<XEGHeadView>(R.id.iv_avatar).setData(
            XEGHeadView.HeadBean(
                RoleEnum.WORKER.role, t.workerId, t.avatar
            )
        )
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname
        view.findViewById<TextView>(R.id.tv_number).text = "编号${t.workerId}"
        view.findViewById<TextView>(R.id.tv_money).text =
            "${t.workerSalary ?: BigDecimal(0).toMoney()}元"
        // The requirement text is assigned only in the visible branch, so a row with null or empty
        // welfareDemand hides the block and leaves its old text untouched.
        view.findViewById<LinearLayout>(R.id.ll_requirement).visibility = if (t.welfareDemand.isNullOrEmpty()) View.GONE else {
            view.findViewById<TextView>(R.id.tv_requirement).text = t.welfareDemand
            View.VISIBLE
        }
        // Only 10, 20, 30, 40 and 50 are handled. Any other value leaves the status label and
        // buttons as the recycled view last had them.
        when (t.applyFinishStatus) {
            10 -> {
                view.findViewById<TextView>(R.id.tv_status).text = "待申请"
                view.findViewById<TextView>(R.id.tv_status).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.GONE
                view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.VISIBLE
                view.findViewById<ShapeButton>(R.id.btn_yellow).text = "申请完工"
                view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_1f))
                view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = true
            }

            // Status 20 is the only case that shows both buttons with fixed labels. The gray tap
            // calls handler with 2 and the yellow tap calls handler with 1.
            20 -> {
                view.findViewById<TextView>(R.id.tv_status).text = "待确认"
                view.findViewById<TextView>(R.id.tv_status).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.VISIBLE
                view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.VISIBLE
                view.findViewById<ShapeButton>(R.id.btn_gray).text = "拒绝"
                view.findViewById<ShapeButton>(R.id.btn_yellow).text = "同意"
                view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_1f))
                view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = true
            }

            // Statuses 30 and 40 show the yellow button greyed and disabled, and the yellow click
            // listener has no branch for either value.
            30 -> {
                view.findViewById<TextView>(R.id.tv_status).text = "已申请"
                view.findViewById<TextView>(R.id.tv_status).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.GONE
                view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.VISIBLE
                view.findViewById<ShapeButton>(R.id.btn_yellow).text = "申请完工"
                view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = false
            }

            40 -> {
                view.findViewById<TextView>(R.id.tv_status).text = "已完成"
                view.findViewById<TextView>(R.id.tv_status).setTextColor(mContext.color(R.color.green))
                view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.GONE
                view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.VISIBLE
                view.findViewById<ShapeButton>(R.id.btn_yellow).text = "已完成"
                view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = false
            }

            50 -> {
                view.findViewById<TextView>(R.id.tv_status).text = "已拒绝"
                view.findViewById<TextView>(R.id.tv_status).setTextColor(mContext.color(R.color.red))
                view.findViewById<ShapeButton>(R.id.btn_gray).text = "投诉"
                view.findViewById<ShapeButton>(R.id.btn_yellow).text = "申请完工"
                // With three or more refusals the apply button is hidden and only the complaint
                // button stays. For example, refuseCount 3 shows just the gray button, while a
                // null refuseStatusVO counts as 0 and falls through to the countdown check.
                if ((t.refuseStatusVO?.refuseCount ?: 0) >= 3) {
                    view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.GONE
                    view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.VISIBLE
                } else {
                    view.findViewById<ShapeButton>(R.id.btn_yellow).visibility = View.VISIBLE
                    // A canApplyTime of zero or less means no waiting period. Otherwise the button
                    // stays disabled until sysTime plus spendTime reaches it. For example, canApplyTime 5000 and
                    // sysTime 2000 gives a remaining 3000, formatted by getPassTimeForM_S.
                    val open = (t.refuseStatusVO?.canApplyTime ?: 0L) > 0
                    val timeDifference = (t.refuseStatusVO?.canApplyTime ?: 0L) - t.sysTime - t.spendTime
                    // While the wait lasts, the complaint button is shown beside the disabled
                    // countdown. Once the wait is over, the complaint button is hidden and only
                    // the enabled apply button remains.
                    if (open && timeDifference > 0) {
                        view.findViewById<ShapeButton>(R.id.btn_yellow).text =
                            "申请完工(${DateUtil.getPassTimeForM_S(timeDifference)})"
                        view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_9e))
                        view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = false
                        view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ShapeButton>(R.id.btn_yellow).text = "申请完工"
                        view.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_1f))
                        view.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = true
                        view.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.GONE
                    }
                }
            }
        }
        // Only statuses 20 and 50 act on the gray button. 20 passes the order number with code 2
        // to handler, and 50 opens the complaint route with the order number, the worker id and
        // the fixed values 1 for toUserType and complainType.
        view.findViewById<ShapeButton>(R.id.btn_gray).setOnClickListener {
            when (t.applyFinishStatus) {
                20 -> {
                    (mActivity as OrderApplyCompletionActivity).handler(t.orderNo.orEmpty(), 2)
                }

                50 -> {
                    ARouter.getInstance().build("/base/orderComplaint")
                        .withString("ORDER_NO", t.orderNo)
                        .withString("userId", t.workerId)
                        .withInt("toUserType", 1)
                        .withInt("complainType", 1)
                        .navigation()
                }
            }
        }
        // Statuses 10 and 50 both call apply, so a rejected row can re-apply once its button is
        // enabled again. Status 20 calls handler with code 1.
        view.findViewById<ShapeButton>(R.id.btn_yellow).setOnClickListener {
            if (t.applyFinishStatus == 10 || t.applyFinishStatus == 50) {
                (mActivity as OrderApplyCompletionActivity).apply(t.orderNo.orEmpty())
            } else if (t.applyFinishStatus == 20) {
                (mActivity as OrderApplyCompletionActivity).handler(t.orderNo.orEmpty(), 1)
            }
        }
    }

    /**
     * A non-empty payload list triggers a countdown-only refresh. An empty one delegates to the
     * two-argument onBindViewHolder for a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val contentView = holder.itemView
            // If getItem returns null, nothing is updated.
            val data = getItem(position)
            data?.let {
                // This uses the same wait formula as bindView. It only writes the disabled
                // countdown state, and it changes nothing once the remaining time reaches zero,
                // which leaves the enabled state to a full bind.
                val open = (it.refuseStatusVO?.canApplyTime ?: 0L) > 0
                val timeDifference = (it.refuseStatusVO?.canApplyTime ?: 0L) - it.sysTime - it.spendTime
                if (open && timeDifference > 0) {
                    contentView.findViewById<ShapeButton>(R.id.btn_yellow).text =
                        "申请完工(${DateUtil.getPassTimeForM_S(timeDifference)})"
                    contentView.findViewById<ShapeButton>(R.id.btn_yellow).setTextColor(mContext.color(R.color.color_9e))
                    contentView.findViewById<ShapeButton>(R.id.btn_yellow).isEnabled = false
                    contentView.findViewById<ShapeButton>(R.id.btn_gray).visibility = View.VISIBLE
                }
            }
        }
    }
}
