/*
 * Edits and resends an employer's order, letting the price mode (per person, order total or
 * hourly) and the welfare tags be changed. init reads the intent extras, builds the welfare tags,
 * restores earlier selections and shows only the price inputs that match the offer type. The text
 * watchers derive a companion amount for each price input and refresh the tip line. The publish
 * button validates the input, fills the three money fields from the selected mode, joins the
 * welfare tags and calls editResend. When the view model posts an order number back, the screen
 * opens the status route and finishes.
 */
package com.zaldero.app.employer.ui.activity.order

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.core.view.children
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import kotlinx.android.synthetic.main.activity_employer_order_edit_resend.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

class OrderEditResendActivity : BaseFloatActivity() {
    private val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * Selected price mode: 0 per person, 1 order total, 2 hourly. changeType sets it, and publish
     * sends it as mType + 1.
     */
    private var mType = 0
    private val mOrderNo by lazy { intent.getStringExtra("ORDER_NO") }
    /**
     * Defaults to 1 when the extra is absent. Only offer type 1 shows, validates and computes the
     * price section.
     */
    private val mOfferType by lazy { intent.getIntExtra("offerType", 1) }
    private val mPeopleCount by lazy { intent.getIntExtra("peopleCount", 1) }
    /**
     * Used as a divisor for hourly rates and as a multiplier for hourly totals. It defaults to 1
     * hour when absent.
     */
    private val mHour by lazy { intent.getFloatExtra("hour", 1f) }
    private val mWelfares by lazy { intent.getStringExtra("welfares") }

    /**
     * Filled only on publish, and only when mOfferType is 1. Otherwise they stay zero and are sent
     * as 0.0.
     */
    private var mPriceMoney = BigDecimal(0.0)
    private var mHourMoney = BigDecimal(0.0)
    private var mTotalMoney = BigDecimal(0.0)

    override fun getContentView(): Int = R.layout.activity_employer_order_edit_resend

    override fun initListener() {
        // A non-null result is the order number: open the status route with it, then close this
        // screen.
        mViewModel.mEditResend.observe(this) {
            it?.let {
                ARouter.getInstance()
                    .build("/employer/orderStatus")
                    .withString("ORDER_NO", it)
                    .navigation()
                finish()
            }
        }
        actionbar.setOnBackClickListener { finish() }
        // The selector reports a list of selected indexes. The first one is taken as the mode.
        ll_type.setOnChangeListener { changeType(it[0]) }

        et_people_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Per-person total = price × people count. For example, 12.5 with 4 people gives 50.
            // Empty input clears the total, and the tip is recomputed for the currently selected
            // mode.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    tv_people_total.text = null
                } else {
                    tv_people_total.text =
                        (s.toString().toBigDecimal() * mPeopleCount.toBigDecimal()).toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

        })
        et_total_total.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Per-person share = order total ÷ people, rounded HALF_UP to 2 places. For example,
            // 100 over 3 people gives 33.33.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    tv_total_price.text = null
                } else {
                    tv_total_price.text =
                        (s.toString().toBigDecimal()
                            .divide(mPeopleCount.toBigDecimal(), 2, RoundingMode.HALF_UP)).toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

        })
        et_hour_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Per-person total = hourly rate × hours. For example, 20 at 2.5 hours gives 50.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    tv_hour_total.text = null
                } else {
                    tv_hour_total.text = (s.toString().toBigDecimal() * BigDecimal(mHour.toDouble())).toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

        })
        et_welfare.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Live character count for the custom welfare text, shown out of 14.
                tv_welfare_count.text = "${et_welfare.get().length}/14"
            }

        })

        btn_publish.setOnClickListener {
            hideSoftInput()
            // Checks only the input of the selected mode, and rejects both empty and zero values
            // with the same toast.
            if (mOfferType == 1) {
                when (ll_type.getSelected()[0]) {
                    0 -> {
                        if (et_people_price.isNullOrEmpty()) {
                            showCustomToast("请输入每人价格")
                            return@setOnClickListener
                        }
                        if (et_people_price.get().toDouble() == 0.0) {
                            showCustomToast("请输入每人价格")
                            return@setOnClickListener
                        }
                    }
                    1 -> {
                        if (et_total_total.isNullOrEmpty()) {
                            showCustomToast("请输入本单总价")
                            return@setOnClickListener
                        }
                        if (et_total_total.get().toDouble() == 0.0) {
                            showCustomToast("请输入本单总价")
                            return@setOnClickListener
                        }
                    }
                    2 -> {
                        if (et_hour_price.isNullOrEmpty()) {
                            showCustomToast("请输入每人时薪")
                            return@setOnClickListener
                        }
                        if (et_hour_price.get().toDouble() == 0.0) {
                            showCustomToast("请输入每人时薪")
                            return@setOnClickListener
                        }
                    }
                }
                // Per-person price. Mode 0 takes the typed value, mode 1 the derived share, and
                // mode 2 the hourly total for one person.
                mPriceMoney = when (mType) {
                    0 -> et_people_price.get().toBigDecimal()
                    1 -> tv_total_price.get().toBigDecimal()
                    2 -> tv_hour_total.get().toBigDecimal()
                    else -> BigDecimal(0.0)
                }

                // Hourly rate. Modes 0 and 1 divide the per-person price by the hours, for example
                // 50 ÷ 2.5 = 20.00. Mode 2 takes the typed rate directly.
                mHourMoney = when (mType) {
                    0 -> et_people_price.get().toBigDecimal()
                        .divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                    1 -> tv_total_price.get().toBigDecimal()
                        .divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                    2 -> et_hour_price.get().toBigDecimal()
                    else -> BigDecimal(0.0)
                }

                // Order total. In mode 2 it is the per-person hourly total times people, for
                // example 50 × 3 = 150.
                mTotalMoney = when (mType) {
                    0 -> tv_people_total.get().toBigDecimal()
                    1 -> et_total_total.get().toBigDecimal()
                    2 -> tv_hour_total.get().toBigDecimal() * mPeopleCount.toBigDecimal()
                    else -> BigDecimal(0.0)
                }
            }

            // Maps modes 0–2 to request types 1–3.
            val reqType = mType + 1
            // 福利
            val welfare = mutableListOf<String>()
            var welfareText: String? = null
            // Every child is cast to TagTextView. A selected tag whose label contains "+"
            // contributes the custom text from et_welfare instead of its own label. That custom
            // text is appended after all preset tags.
            fl_welfare.children.forEach {
                it as TagTextView
                if (it.isSelected) {
                    if (it.get().contains("+")) {
                        if (!et_welfare.isNullOrEmpty())
                            welfareText = et_welfare.get()
                    } else {
                        welfare.add(it.get())
                    }
                }
            }
            if (!welfareText.isNullOrEmpty()) {
                welfare.add(welfareText!!)
            }
            val welfares = welfare.joinToString(",")
            // Minimum per-worker price, checked after the amounts are computed. For example, a
            // total of 100 over 12 people gives 8.33 and is rejected.
            if (mOfferType == 1) {
                if (mPriceMoney.toDouble() < 10.0) {
                    showCustomToast("每个工人总价不可低于10元")
                    return@setOnClickListener
                }
            }
            // A missing order number is sent as an empty string.
            mViewModel.editResend(this,
                mOrderNo ?: "",
                mPriceMoney.toDouble(),
                mHourMoney.toDouble(),
                mTotalMoney.toDouble(),
                reqType,
                welfares)

        }
    }

    override fun init() {
        // The title and the price section both follow the offer type. Only offer type 1 may change
        // prices.
        tv_title.text = if (mOfferType == 1) {
            ll_money.visibility = View.VISIBLE
            "编辑重发：只允许修改价格要求及福利待遇。"
        } else {
            ll_money.visibility = View.GONE
            "编辑重发：只允许修改福利待遇。"
        }
        // mType starts at 0, so the per-person inputs are shown first.
        ll_type.selectedPosition(mType)
        changeType(mType)

        tv_people_count.text = "${mPeopleCount}人"
        // Limits each price input to 6 integer digits and 2 decimals.
        et_people_price.filters = arrayOf(LengthFilter())
        tv_total_count.text = "${mPeopleCount}人"
        et_total_total.filters = arrayOf(LengthFilter())
        tv_hour_count.text = "${NumberUtil.format(mHour, "#.#")}小时"
        et_hour_price.filters = arrayOf(LengthFilter())

        addWelfare()

        // Restores the welfare list from its comma-separated form. Names found in
        // DataManager.mWelfare select their tags, and any other value becomes the custom text,
        // with the last such value winning. Any exception leaves the defaults in place.
        try {
            val text = mutableListOf<String>()
            var notIn: String? = null
            val selected = mWelfares?.split(",")
            if (!selected.isNullOrEmpty()) {
                for (i in selected) {
                    if (DataManager.mWelfare.contains(i))
                        text.add(i)
                    else
                        notIn = i
                }
            }
            if (text.isNotEmpty()) {
                fl_welfare.children.forEach {
                    it as TagTextView
                    val itemText = it.get()
                    // Sets every tag's state, so tags not in the list are deselected.
                    it.setSelected(text.contains(itemText))
                }
            }
            if (!notIn.isNullOrEmpty()) {
                // The last tag comes from the last entry of DataManager.mWelfare, since addWelfare
                // adds them in that order. It is marked selected, and the custom input is shown
                // with the unknown value.
                fl_welfare.getChildAt(fl_welfare.childCount - 1).isSelected = true
                ll_welfare.visibility = View.VISIBLE
                et_welfare.setText(notIn)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Records the mode, shows only that mode's input row and refreshes the tip.
     */
    private fun changeType(type: Int) {
        mType = type
        ll_people.visibility = if (mType == 0) View.VISIBLE else View.GONE
        ll_total.visibility = if (mType == 1) View.VISIBLE else View.GONE
        ll_hour.visibility = if (mType == 2) View.VISIBLE else View.GONE

        changeMoneyTips(type)
    }

    /**
     * Modes 0 and 1 show hourly rate = per-person price ÷ hours, rounded HALF_UP to 2 places. Mode
     * 2 shows order total = per-person hourly total × people, for example 50 × 3 = 150. Any other
     * mode clears the tip.
     */
    private fun changeMoneyTips(type: Int) {
        tv_money_tip.text = when (type) {
            0 -> {
                if (et_people_price.isNullOrEmpty()) {
                    "时薪=0元（人均单价÷总时长）"
                } else {
                    "时薪=${
                        et_people_price.get()
                            .toBigDecimal().divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                            .toMoney()
                    }元（人均单价÷总时长）"
                }
            }
            1 -> {
                if (tv_total_price.isNullOrEmpty()) {
                    "时薪=0元（人均单价÷总时长）"
                } else {
                    "时薪=${
                        tv_total_price.get()
                            .toBigDecimal().divide(BigDecimal(mHour.toDouble()), 2, RoundingMode.HALF_UP)
                            .toMoney()
                    }元（人均单价÷总时长）"
                }
            }
            2 -> {
                if (tv_hour_total.isNullOrEmpty()) {
                    "本单总金额=0元（每人价格x用工人数）"
                } else {
                    val total = tv_hour_total.get().toBigDecimal() * mPeopleCount.toBigDecimal()
                    "本单总金额=${total.toMoney()}元（每人价格x用工人数）"
                }
            }
            else -> null
        }
    }

    /**
     * Builds one toggleable tag per DataManager.mWelfare entry. Toggling a tag whose label
     * contains "+" also shows or hides the custom welfare input.
     */
    private fun addWelfare() {
        DataManager.mWelfare.forEach {
            val text = TagTextView(this)
            text.text = it
            text.setOnClickListener {
                val textView = it as TagTextView
                textView.isSelected = !textView.isSelected
                if (textView.get().contains("+")) {
                    if (textView.isSelected) ll_welfare.visibility = View.VISIBLE
                    else ll_welfare.visibility = View.GONE
                }
            }
            fl_welfare.addView(text)
        }
    }
    /**
     * 隐藏键盘
     */
    private fun hideSoftInput() {
        // Covers only the three price inputs, not the welfare text field.
        et_people_price.hideSoftInput()
        et_total_total.hideSoftInput()
        et_hour_price.hideSoftInput()
    }

    /**
     * 输入匹配位数过滤
     * @param digitsBeforeZero 整数部分位数
     * @param digitsAfterZero 小数部分位数
     */
    private class LengthFilter(digitsBeforeZero: Int = 6, digitsAfterZero: Int = 2) :
        InputFilter {

        /**
         * Up to digitsBeforeZero digits, optionally followed by a point and up to digitsAfterZero
         * digits. With the defaults, "123456.78" matches and "1234567" does not.
         */
        private val mPattern: Pattern =
            Pattern.compile(String.format("[0-9]{0,%d}+(\\.[0-9]{0,%d})?", digitsBeforeZero, digitsAfterZero))

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // Typing a point into an empty field inserts "0." instead.
            if (".".equals(source) && "" == dest.toString()) {
                return "0.";
            }
            // Builds the text as it would look after the edit: deletions remove the range and
            // insertions replace the range with the source.
            val builder = StringBuilder(dest)
            if (source.isEmpty()) {
                builder.replace(dstart, dend, "")
            } else {
                builder.replace(dstart, dend, source.subSequence(start, end).toString())
            }
            // The whole resulting text is checked. For example, adding "5" to "12.34" gives
            // "12.345", which fails and is dropped.
            val matcher = mPattern.matcher(builder.toString())
            // A deletion that would leave a lone point keeps the removed text.
            if (source.isEmpty() && builder.toString() == ".") return dest.subSequence(dstart, dend)
            if (!matcher.matches() || builder.toString() == ".") {
                // Returning an empty string drops the edit (a lone point included). Returning null
                // below keeps it unchanged.
                return "";
            }
            // Null accepts the source as typed.
            return null;
        }
    }
}
