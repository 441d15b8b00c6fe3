/*
 * Binds security deposit orders to rows with an OrderCardView summary, the deposit amount and an
 * action button. The caller's mStatus list picks the button's role. When it contains 10, the
 * button reads "pay now" and asks for confirmation through bondHintPopupWindow before routing to
 * the payment screen. Otherwise the button, like a tap on the row, opens the deposit progress
 * screen with the order number, employer order number and deposit id.
 */
package com.zaldero.app.worker.ui.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.databinding.ListitemWorkerSecurityDepositBinding

class SecurityDepositAdapter(val mStatus: ArrayList<Int>) :
    BaseQuickAdapter<SecurityDeposityBean, BaseDataBindingHolder<ListitemWorkerSecurityDepositBinding>>(
        R.layout.listitem_worker_security_deposit
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ListitemWorkerSecurityDepositBinding>,
        item: SecurityDeposityBean
    ) {
        // A null or zero total salary shows the placeholder "工人报价" (worker quote); any other value
        // is shown as "￥" followed by toMoney of the value.
        val salary =
            if (item.totalSalary == null || item.totalSalary?.toDouble() == 0.toDouble()) "工人报价" else "￥${(item.totalSalary
                ?: 0.toBigDecimal()).toMoney()
            }"
        holder.dataBinding?.apply {
            cardView.steValue(
                OrderCardView.OrderCardBean(
                    RoleEnum.EMPLOYER.role,
                    item.orderSource,
                    null,
                    null,
                    false,
                    item.orderType == 2,
                    item.content,
                    item.workStartTime,
                    item.workEndTime,
                    MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                    salary,
                    item.number ?: 0,
                    item.skill,
                    item.workAddress,
                    false
                )
            )

            tvMoney.setText("保证金 : ${(item.money ?: 0.toBigDecimal()).toMoney()}元")
            btnOpeartion.setText(if (mStatus.contains(10)) "立即支付" else "查看进度")

            btnOpeartion.setOnClickListener {
                // mStatus is checked again at click time, so changing the shared list after
                // binding changes what an existing row's button does, but its label only changes
                // on rebind.
                if (mStatus.contains(10)) {
                    context.bondHintPopupWindow {
                        // Navigation happens only when the popup's callback reports true.
                        if (it) {
                            // The payment screen receives ORDER_NO as a Serializable extra, while
                            // the progress routes below receive it as a String.
                            ARouter.getInstance().build("/worker/OrderPayActivity")
                                .withSerializable("ORDER_NO", item.orderNo)
                                .navigation()
                        }
                    }
                } else {
                    ARouter.getInstance().build("/worker/securityDeposityProgress")
                        .withString("ORDER_NO", item.orderNo)
                        .withString("employerOrderNo", item.employerOrderNo)
                        .withString("deposityId", item.id)
                        .navigation()
                }
            }

            root.setOnClickListener {
                ARouter.getInstance().build("/worker/securityDeposityProgress")
                    .withString("ORDER_NO", item.orderNo)
                    .withString("employerOrderNo", item.employerOrderNo)
                    .withString("deposityId", item.id)
                    .navigation()
            }
        }
    }

}
