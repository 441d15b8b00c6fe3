/*
 * A LinearLayout that inflates the withdrawal-mode layout into itself and offers three selectable
 * rows, coded 3, 2 and 1. A row click goes through check, which tells the registered listener and
 * then marks only the matching row as selected. The host sets the fee and maximum-amount labels
 * separately.
 */
package com.zaldero.app.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.toMoney
import kotlinx.android.synthetic.main.include_withdrawal_mode.view.*
import java.math.BigDecimal

/**
 * @Description 选择提现方式
 */
class WithdrawalMode @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        context?.layout(R.layout.include_withdrawal_mode, this, true)
        initListener()
    }

    // 提现方式：3 微信，2 支付宝，1 原路返回
    fun initListener() {
        ll_wechat.setOnClickListener {
            check(3)
        }
        ll_alipay.setOnClickListener {
            check(2)
        }
        ll_return_original.setOnClickListener {
            check(1)
        }
    }

    /**
     * The listener fires before the selection flags change, and a type outside 1 to 3 clears every
     * row.
     */
    fun check(type: Int) {
        mWithdrawalTypeListener?.invoke(type)
        ll_wechat.isSelected = type == 3
        ll_alipay.isSelected = type == 2
        ll_return_original.isSelected = type == 1
    }

    fun setServiceMoney(type: Int, money: BigDecimal) {
        tv_wx_service.text = ""
        tv_ali_service.text = ""
        // Both fee labels are cleared first so at most one shows a fee; ROUND_UP turns 1.231 into
        // 1.24.
        val roundingMoney = money.setScale(2, BigDecimal.ROUND_UP)
        when (type) {
            3 -> tv_wx_service.text = "服务费 ${roundingMoney.toMoney()}元"
            2 -> tv_ali_service.text = "服务费 ${roundingMoney.toMoney()}元"
        }
    }

    /**
     * 设置最大可提现金额
     */
    fun setMaxReturnMoney(money: BigDecimal) {
        tv_max_money.text = "最大支持${money.toMoney()}元"
    }

    /**
     * 提现方式变化回调
     */
    private var mWithdrawalTypeListener: ((Int) -> Unit)? = null
    fun setWithdrawalTypeListener(listener: (Int) -> Unit) {
        mWithdrawalTypeListener = listener
    }
}
