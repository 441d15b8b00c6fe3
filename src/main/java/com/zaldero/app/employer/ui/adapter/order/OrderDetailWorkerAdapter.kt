/*
 * Binds each worker on an order into a row with avatar, gender and age, name, deposit badge,
 * salary, credit score, finished-order count, a type badge and an optional requirement line. The
 * coded fields sex, payStatus and finishType each go through a when to a fixed label. For the two
 * badges the when also picks a colour from resources. Any code that is not listed falls to the
 * else branch.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R

/**
 * 工人报价和接单工人
 */
class OrderDetailWorkerAdapter(
    context: Context,
    list: MutableList<OrderInfoBean.OrderWorkerBean?>?
) : SimpleAdapter<OrderInfoBean.OrderWorkerBean>(context, list as MutableList<OrderInfoBean.OrderWorkerBean>?) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_detail_worker

    override fun bindView(view: View, position: Int, t: OrderInfoBean.OrderWorkerBean) {
        view.findViewById<XEGHeadView>(R.id.iv_avatar).apply {
            // The head view receives the worker role, workerId and avatar bundled together in one
            // HeadBean.
            setData(XEGHeadView.HeadBean(RoleEnum.WORKER.role, t.workerId, t.avatar))
        }
        // A sex of 0 maps to "女", 1 maps to "男", and any other value maps to "不限". For example,
        // sex 1 with age 25 gives "男 25岁".
        val s: String = when (t.sex) {
            0 -> "女"
            1 -> "男"
            else -> "不限"
        }
        view.findViewById<ShapeTextView>(R.id.tv_info).text = "$s ${t.age}岁"
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname

        // Only payStatus 30 gives the "保证金" badge, with its border and text in color_1890ff. Every
        // other value gives "无保证金" in red. Both branches set the text, border and text colour, so
        // no part of the badge keeps a value from before.
        when (t.payStatus) {
            30 -> {
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit).text = "保证金"
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit)
                    .setBorderColor(mContext.color(R.color.color_1890ff))
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit)
                    .setTextColor(mContext.color(R.color.color_1890ff))
            }
            else -> {
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit).text = "无保证金"
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit)
                    .setBorderColor(mContext.color(R.color.red))
                view.findViewById<ShapeTextView>(R.id.tv_security_deposit)
                    .setTextColor(mContext.color(R.color.red))
            }
        }

        // The toMoney extension formats the salary, and the result is prefixed with "¥ ".
        view.findViewById<DinproMediumTextView>(R.id.tv_money).text =
            "¥ ${t.workerSalary.toMoney()}"
        view.findViewById<TextView>(R.id.tv_score).text = "信用${t.creditScore}分"
        view.findViewById<TextView>(R.id.tv_order_count).text = "已接${t.finishOrderNum}单"
        // A finishType of 1 gives "工人报价" in red, and any other value gives "抢单成功" in color_1890ff.
        // The label and its colour are chosen by the same two cases.
        view.findViewById<ShapeTextView>(R.id.tv_type).text =
            when (t.finishType) {
                1 -> "工人报价"
                else -> "抢单成功"
            }
        view.findViewById<ShapeTextView>(R.id.tv_type).setTextColor(
            when (t.finishType) {
                1 -> mContext.color(R.color.red)
                else -> mContext.color(R.color.color_1890ff)
            }
        )

        // The requirement text is set only when welfareDemand is non-empty. When it is null or
        // empty, the whole ll_requirement block is hidden and tv_requirement is left unchanged.
        view.findViewById<LinearLayout>(R.id.ll_requirement).visibility =
            if (t.welfareDemand.isNullOrEmpty()) View.GONE
            else {
                view.findViewById<ShapeTextView>(R.id.tv_requirement).text = t.welfareDemand
                View.VISIBLE
            }
    }
}
