/*
 * Shows an order's pay figures: the per-person amount always, and the total and hourly lines only
 * when that amount is non-zero. setData is the only entry point, and null data leaves the views
 * untouched.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailMoneyBinding
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.LifeCycleLinearLayout
import java.math.BigDecimal

class OrderDetailMoneyView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderDetailMoneyBinding>(context, attrs) {

    data class Data(var peopleMoney: BigDecimal = BigDecimal(0), var totalMoney: BigDecimal = BigDecimal(0), var hourMoney: BigDecimal = BigDecimal(0))

    override fun getLayout(): Int = R.layout.include_order_detail_money

    override fun init() {

    }

    private var mData = MutableLiveData<Data>()

    fun setData(data: Data?) {
        mData.value = data
        if (data == null) return
        // If the binding is not set yet, run is skipped and no text or visibility changes.
        mBinding?.run {
            // signum checks only the sign, so 0.00 counts as zero just like 0. A zero peopleMoney
            // hides the total and hourly lines, and the per-person text becomes a fixed label
            // instead of an amount.
            if (data.peopleMoney.signum() == 0) {
                llTotalMoney.visibility = GONE
                tvHourMoney.visibility = GONE
            } else {
                llTotalMoney.visibility = VISIBLE
                tvHourMoney.visibility = VISIBLE
                tvTotalMoney.text = "${data.totalMoney.toMoney()}元"
                tvHourMoney.text = "每人时薪≈${data.hourMoney.toMoney()}元/小时"
            }

            tvPeopleMoney.text = if (data.peopleMoney.signum() == 0) "工人议价" else "${data.peopleMoney.toMoney()}元"
        }
    }
}
