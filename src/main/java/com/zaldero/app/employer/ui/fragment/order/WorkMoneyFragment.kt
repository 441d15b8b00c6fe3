/*
 * Edits the money for an order: the user picks either custom pricing or the other mode, and in
 * custom mode one of three ways to price it: per-person price, order total or hourly wage per
 * person. The starting values arrive in the arguments bundle, are read into fields in onCreate and
 * pushed into the views by init, which also shows the panel of the chosen type. While the user
 * types, each field's watcher fills the matching derived amount, and changeMoneyTips restates the
 * hourly rate or the order total. Confirm validates, derives all three amounts from the visible
 * fields and hands them to the listener, while cancel hands back zeros with cancel set.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.children
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.extend.setPointNum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.employer.R
import kotlinx.android.synthetic.main.fragment_employer_order_create_work_money.*
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 描述： 订单交易金额
 */
class WorkMoneyFragment() : BaseFragment() {

    // The values travel in the arguments bundle, which Android restores when it re-creates the
    // page; the listener is the caller's.
    constructor(
        isCustom: Boolean = true, // true：自定义
        mType: Int = 0, // 0：每人价格 1：本单总价 2：每人时薪
        mPeopleCount: Int = 1, // 工人数
        mHour: Float = 0f, // 用工时长
        mPriceMoney: BigDecimal = BigDecimal(0.0), // 每人价格
        mHourMoney: BigDecimal = BigDecimal(0.0), // 每人时薪
        mTotalMoney: BigDecimal = BigDecimal(0.0), // 本单金额
        mListener: ((cancel: Boolean, isCustom: Boolean, type: Int, peopleMoney: BigDecimal, hourMoney: BigDecimal, total: BigDecimal) -> Unit)?
    ) : this() {
        // Keys here must match those read in onCreate; the amounts go in as Serializable because
        // Bundle has no BigDecimal putter.
        arguments = Bundle().apply {
            putBoolean("isCustom", isCustom)
            putInt("type", mType)
            putInt("peopleCount", mPeopleCount)
            putFloat("hour", mHour)
            putSerializable("priceMoney", mPriceMoney)
            putSerializable("hourMoney", mHourMoney)
            putSerializable("totalMoney", mTotalMoney)
        }
        this.mListener = mListener
    }

    private var isCustom = true
    private var mType = 0
    private var mPeopleCount = 1
    private var mHour = 0f
    private var mPriceMoney = BigDecimal(0.0)
    private var mHourMoney = BigDecimal(0.0)
    private var mTotalMoney = BigDecimal(0.0)
    /** A page the system re-creates has none, so its buttons report to nobody. */
    private var mListener: ((cancel: Boolean, isCustom: Boolean, type: Int, peopleMoney: BigDecimal, hourMoney: BigDecimal, total: BigDecimal) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each money key must be present, since a missing one yields null and the cast to
        // BigDecimal throws; with no arguments at all the field defaults stay.
        arguments?.let {
            isCustom = it.getBoolean("isCustom", true)
            mType = it.getInt("type")
            mPeopleCount = it.getInt("peopleCount", 1)
            mHour = it.getFloat("hour")
            mPriceMoney = it.getSerializable("priceMoney") as BigDecimal
            mHourMoney = it.getSerializable("hourMoney") as BigDecimal
            mTotalMoney = it.getSerializable("totalMoney") as BigDecimal
        }
    }

    override fun getContentView() = R.layout.fragment_employer_order_create_work_money

    override fun initListener() {
        tv_cancel.setOnClickListener {
            hideSoftInput()
            // A cancel reports cancel = true with non-custom mode, type 0 and zero amounts, so the
            // caller can tell it from a confirm.
            mListener?.invoke(true,false, 0, BigDecimal(0.0), BigDecimal(0.0),BigDecimal(0.0))
        }
        tv_confirm.setOnClickListener {
            hideSoftInput()
            // 验证数据
            if (ll_custom.isSelected) {
                val type = ll_type.getSelected()[0]
                if (type == 0) {
                    if (et_people_price.isNullOrEmpty()) {
                        showCustomToast("请输入每人价格")
                        return@setOnClickListener
                    }
                    val price = et_people_price.get().toDouble()
                    if (price == 0.0) {
                        showCustomToast("请输入每人价格")
                        return@setOnClickListener
                    }
                } else if (type == 1) {
                    if (et_total_total.isNullOrEmpty()) {
                        showCustomToast("请输入本单总价")
                        return@setOnClickListener
                    }
                    val total = et_total_total.get().toDouble()
                    if (total == 0.0) {
                        showCustomToast("请输入本单总价")
                        return@setOnClickListener
                    }
                } else if (type == 2) {
                    if (et_hour_price.isNullOrEmpty()) {
                        showCustomToast("请输入每人时薪")
                        return@setOnClickListener
                    }
                    val price = et_hour_price.get().toDouble()
                    if (price == 0.0) {
                        showCustomToast("请输入每人时薪")
                        return@setOnClickListener
                    }
                }
            }
            // In non-custom mode the type is forced to 0 and all three amounts become zero,
            // whatever the fields hold.
            isCustom = ll_custom.isSelected
            mType = if (isCustom) ll_type.getSelected()[0] else 0
            // 每人价格
            mPriceMoney = if (isCustom) {
                when (mType) {
                    0 -> BigDecimal(et_people_price.get())
                    1 -> BigDecimal(tv_total_price.get())
                    2 -> BigDecimal(tv_hour_total.get())
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }
            // 每人时薪
            mHourMoney = if (isCustom) {
                when (mType) {
                    // Hourly wage is the per-person price over the working hours, to two places
                    // rounding half up: 50 over 8 hours gives 6.25.
                    0 -> BigDecimal(et_people_price.get()).divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                    1 -> BigDecimal(tv_total_price.get()).divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                    2 -> BigDecimal(et_hour_price.get())
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }
            // 本单总价
            mTotalMoney = if (isCustom) {
                when (mType) {
                    0 -> BigDecimal(tv_people_total.get())
                    1 -> BigDecimal(et_total_total.get())
                    // For type 2 the label holds one worker's pay, so the order total multiplies
                    // it by the worker count: 160 × 3 = 480.
                    2 -> BigDecimal(tv_hour_total.get()).multiply(BigDecimal(mPeopleCount))
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }
            // 验证金额
            if (isCustom && mPriceMoney.toDouble() < 10.0) {
                showCustomToast("每个工人总价不可低于10元")
                return@setOnClickListener
            }

            mListener?.invoke(false,isCustom, mType, mPriceMoney, mHourMoney, mTotalMoney)
        }

        ll_custom.setOnClickListener { changeMode(true) }
        ll_worker.setOnClickListener { changeMode(false) }

        ll_type.setOnChangeListener { changeType(it[0]) }

        // Each watcher recomputes its derived label on every edit, clears it when the field is
        // emptied, then refreshes the tip line for the currently selected type.
        et_people_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_people_total.text = null
                } else {
                    // Per-person price times worker count: 50 for 3 workers shows 150.
                    val total = BigDecimal(s.toString()).multiply(BigDecimal(mPeopleCount))
                    tv_people_total.text = total.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }
        })
        et_total_total.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_total_price.text = null
                } else {
                    // The total is split per worker to two places rounding half down: 100 for 3
                    // workers gives 33.33, and 0.05 for 2 gives 0.02.
                    val total = BigDecimal(s.toString()).divide(BigDecimal(mPeopleCount), 2, BigDecimal.ROUND_HALF_DOWN)
                    tv_total_price.text = total?.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }
        })
        et_hour_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_hour_total.text = null
                } else {
                    // Hourly wage times hours gives one worker's pay: 20 × 8 hours shows 160.
                    val total = BigDecimal(s.toString()).multiply(BigDecimal(mHour.toDouble()))
                    tv_hour_total.text = total.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }
        })
    }

    override fun init() {
        // Mode and type are applied before the fields are filled, so the right panel is visible
        // and the inputs' enabled state matches the mode.
        changeMode(isCustom)
        ll_type.selectedPosition(mType)
        changeType(mType)
        tv_people_count.text = "${mPeopleCount}人"
        et_people_price.setPointNum(6, 2)
        // A stored amount is written back only into the panel of the stored type and only if it is
        // non-zero, so the other panels start empty.
        if (mPriceMoney.toDouble() != 0.0 && mType == 0) {
            et_people_price.setText(mPriceMoney.toMoney())
            val total = mPriceMoney.multiply(BigDecimal(mPeopleCount))
            tv_people_total.text = total.toMoney()
        }
        tv_total_count.text = "${mPeopleCount}人"
        et_total_total.setPointNum(6, 2)
        if (mTotalMoney.toDouble() != 0.0 && mType == 1) {
            // The per-person share uses the same half-down split as the total watcher, so it
            // matches what typing the total would show.
            val price = mTotalMoney.divide(BigDecimal(mPeopleCount), 2, BigDecimal.ROUND_HALF_DOWN)
            tv_total_price.text = price.toMoney()
            et_total_total.setText(mTotalMoney.toMoney())
        }
        tv_hour_count.text = NumberUtil.format(mHour, "#.#") + "小时"
        et_hour_price.setPointNum(6, 2)
        if (mHourMoney.toDouble() != 0.0 && mType == 2) {
            et_hour_price.setText(mHourMoney.toMoney())
            val total = mHourMoney.multiply(BigDecimal(mHour.toDouble()))
            tv_hour_total.text = total.toMoney()
        }

    }

    /**
     * Besides toggling both mode rows, this disables the type selector's children and all three
     * inputs in non-custom mode; the typed text is kept.
     */
    private fun changeMode(isCustom:Boolean) {
        ll_custom.isSelected = isCustom
        ll_worker.isSelected = !isCustom
        ll_type.children.forEach { it.isEnabled = isCustom }
        et_people_price.isEnabled = isCustom
        et_total_total.isEnabled = isCustom
        et_hour_price.isEnabled = isCustom
    }

    private fun changeType(type: Int) {
        // Exactly one of the three panels is visible for types 0 to 2; any other value hides all
        // three.
        ll_people.visibility = if (type == 0) View.VISIBLE else View.GONE
        ll_total.visibility = if (type == 1) View.VISIBLE else View.GONE
        ll_hour.visibility = if (type == 2) View.VISIBLE else View.GONE
        changeMoneyTips(type)
    }

    /**
     * The tip reads only the current panel: types 0 and 1 show per-person price over hours, type 2
     * shows per-person pay times workers, and any other type sets the text to null. With nothing
     * entered the amount shows as 0.
     */
    private fun changeMoneyTips(type: Int) {
        var money = "0"
        tv_money_tip.text = if (type == 0) {
            if (!et_people_price.isNullOrEmpty()) {
                val price = et_people_price.get()
                val p = BigDecimal(price).divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                money = p.toMoney()
            }
            "时薪=${money}元（人均单价÷总时长）"
        } else if (type == 1) {
            if (!tv_total_price.isNullOrEmpty()) {
                val price = tv_total_price.get()
                val p = BigDecimal(price).divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                money = p.toMoney()
            }
            "时薪=${money}元（人均单价÷总时长）"
        } else if (type == 2) {
            if (!tv_hour_total.isNullOrEmpty()) {
                val price = tv_hour_total.get()
                val p = BigDecimal(price).multiply(BigDecimal(mPeopleCount))
                money = p.toMoney()
            }
            "本单总金额=${money}元（每人价格x用工人数）"
        } else {
            null
        }
    }

    /**
     * All three inputs are asked to hide the keyboard because any of them may hold focus.
     */
    private fun hideSoftInput() {
        et_people_price.hideSoftInput()
        et_total_total.hideSoftInput()
        et_hour_price.hideSoftInput()
    }
}
