/*
 * Binds each security-deposit record into one list row. It builds an OrderCardView.OrderCardBean
 * for the card, shows the deposit amount, and wires the button and the row itself to ARouter
 * navigation. The status list passed to the constructor is the same for every row, so it decides
 * for all rows whether the button offers payment behind a confirmation popup or opens the progress
 * screen. The card's current time is read from the default MMKV instance under "SERVICE_TIMESTAMP"
 * and falls back to 0L when the key is absent.
 */
package com.zaldero.app.employer.ui.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.databinding.ListitemEmployerSecurityDepositBinding
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Only whether mStatus contains 10 is ever checked, so every row bound by one adapter instance
 * shows the same button text and action.
 */
class SecurityDepositAdapter(private val mStatus: ArrayList<Int>) : BaseQuickAdapter<SecurityDeposityBean,BaseDataBindingHolder<ListitemEmployerSecurityDepositBinding>>(R.layout.listitem_employer_security_deposit){

    override fun convert(
        holder: BaseDataBindingHolder<ListitemEmployerSecurityDepositBinding>,
        item: SecurityDeposityBean
    ) {
        // A null or zero total salary shows the fixed quote label instead of an amount; for
        // example, 0.00 becomes 0.0 and takes the label, while 150 becomes "￥" followed by
        // toMoney(150).
        val workSalart = if(item.totalSalary== null || item.totalSalary!!.toDouble()==0.0){
            "工人报价"
        }else{
            "￥"+toMoney(item.totalSalary!!)
        }
        // When dataBinding is null, nothing in the row is bound and no click listeners are set.
        holder.dataBinding?.apply {
            cardView.steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.EMPLOYER.role,
                    source = item.orderSource,
                    content = item.content,
                    startDate = item.workStartTime,
                    endDate = item.workEndTime,
                    currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                    isSimple = if(item.orderType==2){true}else{false},
                    salary =workSalart,
                    workerNum = item.number?:0,
                    title = item.skill,
                    address = item.workAddress
                )
            )
            // A non-null money value is shown as it is; a null value falls back to zero formatted
            // by toMoney.
            tvMoney.text = "保证金 : ${item.money?: toMoney(BigDecimal(0))}元"
            // The label here and the branch in the click listener test the same condition, so a
            // change to one must be mirrored in the other.
            btnOpeartion.text = if(mStatus.contains(10)){"立即支付"}else{"查看进度"}
            btnOpeartion.setOnClickListener{
                if (mStatus.contains(10)){
                    // The popup callback passes a Boolean, and navigation to the payment route
                    // happens only when it is true.
                    context.bondHintPopupWindow {
                        if (it){
                            ARouter.getInstance().build("/employer/orderPay")
                                .withSerializable("ORDER_NO", item.orderNo).navigation()
                        }
                    }
                }else{
                    // The progress route is given both ORDER_NO and deposityId, matching the row
                    // click below.
                    ARouter.getInstance().build("/employer/securityDeposityProgress")
                        .withSerializable("ORDER_NO", item.orderNo)
                        .withString("deposityId", item.id).navigation()
                }
            }
            // Tapping the row outside the button always opens the progress screen, even when the
            // button itself offers payment.
            root.setOnClickListener {
                ARouter.getInstance().build("/employer/securityDeposityProgress")
                    .withSerializable("ORDER_NO", item.orderNo)
                    .withString("deposityId", item.id).navigation()
            }
        }
    }
}
