/*
 * A bottom-sheet popup that lets the user choose how an order's pay is set and returns the chosen
 * amounts through a callback. In custom mode the user picks one of three pricing types (per-person
 * price, whole-order total, or hourly rate), and text watchers keep the derived total, per-person
 * figure and hint line up to date as they type. On confirm, the amounts for the chosen type are
 * read back from the visible fields and passed to the listener. Worker mode disables every input
 * and reports zero amounts.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation

import androidx.core.view.children

import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_employer_order_create_work_money.view.*

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/*
 * @Description: 弃用
 */
@Deprecated("弃用")
class OrderWorkMoneyPopupWindow(
    context: Context,
    private var isCustom: Boolean = true,
    private var mType: Int = 0,
    private var mPeopleCount: Int = 1,
    private var mHour: Float = 0f,
    private var mPriceMoney: BigDecimal = BigDecimal(0.0),
    private var mHourMoney: BigDecimal = BigDecimal(0.0),
    private var mTotalMoney: BigDecimal = BigDecimal(0.0),
    private val mListener: ((isCancel: Boolean, isCustom: Boolean, type: Int, priceMoney: BigDecimal, hourMoney: BigDecimal, totalMoney: BigDecimal) -> Unit)?
) : BasePopupWindow(
    context
) {

    /**
     * Outside touches and the back key are turned off, so the popup closes only through its cancel
     * or confirm buttons.
     */
    init {
        setContentView(com.zaldero.app.employer.R.layout.fragment_employer_order_create_work_money)
        setKeyboardAdaptive(true)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
    }

    /**
     * The listeners are attached before init runs, so the setText calls in init also fire the text
     * watchers, which fill in the derived totals and the hint.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
    }

    /**
     * The popup fades in while sliding up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }

    /**
     * Mirrors the show animation: a fade out and a slide down, each over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

    /**
     * Restores the previous choice. Only the field matching mType is prefilled, and a zero amount
     * leaves it empty. For example, with mType 1, a total of 100 and 3 people, the per-person text
     * becomes 33.33.
     */
    private fun init() = contentView.run {
        changeMode(isCustom)
        ll_type.selectedPosition(mType)
        changeType(mType)

        tv_people_count.text = "${mPeopleCount}人"
        // Assigning the array replaces any filters set in the layout, so input is limited to six
        // integer digits and two decimals.
        et_people_price.filters = arrayOf(LengthFilter())
        if (mPriceMoney.toDouble() != 0.0 && mType == 0) {
            et_people_price.setText(mPriceMoney.toMoney())
            val total = mPriceMoney.multiply(BigDecimal(mPeopleCount))
            tv_people_total.text = total.toMoney()
        }

        tv_total_count.text = "${mPeopleCount}人"
        et_total_total.filters = arrayOf(LengthFilter())
        if (mTotalMoney.toDouble() != 0.0 && mType == 1) {
            val total = mTotalMoney.divide(BigDecimal(mPeopleCount), 2, BigDecimal.ROUND_HALF_UP)
            tv_total_price.text = total.toMoney()
            et_total_total.setText(mTotalMoney.toMoney())
        }

        // Hours are shown with at most one decimal place, so 2.5 stays 2.5 and 3.0 shows as 3.
        tv_hour_count.text = "${NumberUtil.format(mHour, "#.#")}小时"
        et_hour_price.filters = arrayOf(LengthFilter())
        if (mHourMoney.toDouble() != 0.0 && mType == 2) {
            et_hour_price.setText(mHourMoney.toMoney())
            val total = mHourMoney.multiply(BigDecimal(mHour.toDouble()))
            tv_hour_total.text = total.toMoney()
        }
    }

    private fun initListener() = contentView.run {
        tv_cancel.setOnClickListener {
            // Cancel reports isCancel as true, with custom mode off, type 0 and three zero
            // amounts.
            mListener?.invoke(true, false, 0, BigDecimal(0.0), BigDecimal(0.0), BigDecimal(0.0))
            dismiss()
        }
        tv_confirm.setOnClickListener {
            // Input is checked only in custom mode, and only for the type selected first in
            // ll_type. An empty or zero amount shows a toast and keeps the popup open.
            if (ll_custom.isSelected) {
                when (ll_type.getSelected()[0]) {
                    0 -> {
                        if (et_people_price.isNullOrEmpty()) {
                            context.showCustomToast("请输入每人价格")
                            return@setOnClickListener
                        }
                        if (et_people_price.get().toDouble() == 0.0) {
                            context.showCustomToast("请输入每人价格")
                            return@setOnClickListener
                        }
                    }
                    1 -> {
                        if (et_total_total.isNullOrEmpty()) {
                            context.showCustomToast("请输入本单总价")
                            return@setOnClickListener
                        }
                        if (et_total_total.get().toDouble() == 0.0) {
                            context.showCustomToast("请输入本单总价")
                            return@setOnClickListener
                        }
                    }
                    2 -> {
                        if (et_hour_price.isNullOrEmpty()) {
                            context.showCustomToast("请输入每人时薪")
                            return@setOnClickListener
                        }
                        if (et_hour_price.get().toDouble() == 0.0) {
                            context.showCustomToast("请输入每人时薪")
                            return@setOnClickListener
                        }
                    }
                }
            }

            // priceMoney is the per-person total, hourMoney is the hourly rate and totalMoney is
            // the whole order. For example, with type 0, a price of 120, 4 hours and 3 people, the
            // hourly rate is 120/4 = 30.00 and the total shown is 360.
            isCustom = ll_custom.isSelected
            mType = if (isCustom) ll_type.getSelected()[0] else 0
            mPriceMoney = if (isCustom) {
                when (mType) {
                    0 -> et_people_price.get().toBigDecimal()
                    1 -> tv_total_price.get().toBigDecimal()
                    2 -> tv_hour_total.get().toBigDecimal()
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }
            mHourMoney = if (isCustom) {
                when (mType) {
                    0 -> et_people_price.get().toBigDecimal().divide(
                        BigDecimal(mHour.toDouble()),
                        2,
                        RoundingMode.HALF_UP
                    )
                    // For a given total, the per-person figure already divided by the people count
                    // is divided again by the hours to give the rate.
                    1 -> tv_total_price.get().toBigDecimal().divide(
                        BigDecimal(mHour.toDouble()),
                        2,
                        RoundingMode.HALF_UP
                    )
                    2 -> et_hour_price.get().toBigDecimal()
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }
            mTotalMoney = if (isCustom) {
                when (mType) {
                    0 -> tv_people_total.get().toBigDecimal()
                    1 -> et_total_total.get().toBigDecimal()
                    // tv_hour_total holds the rate times the hours, which is one person's pay, so
                    // multiplying by the people count gives the order total. For example, 25 × 4 =
                    // 100, and 100 × 3 = 300.
                    2 -> tv_hour_total.get().toBigDecimal().multiply(BigDecimal(mPeopleCount))
                    else -> BigDecimal(0.0)
                }
            } else {
                BigDecimal(0.0)
            }

            // The minimum per-person amount of 10 applies only in custom mode. Worker mode skips
            // it and sends zeros.
            if (isCustom && mPriceMoney.toDouble() < 10) {
                context.showCustomToast("每个工人总价不可低于10元")
                return@setOnClickListener
            }

            // The listener receives the confirmed values before the popup closes.
            mListener?.invoke(false, isCustom, mType, mPriceMoney, mHourMoney, mTotalMoney)
            dismiss()
        }
        // These two options are mutually exclusive modes. Switching keeps any text already typed
        // in the fields.
        ll_custom.setOnClickListener { changeMode(true) }
        ll_worker.setOnClickListener { changeMode(false) }
        // The first selected position of ll_type picks the visible panel and the hint.
        ll_type.setOnChangeListener {
            changeType(it[0])
        }
        et_people_price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // On each edit the per-person price is multiplied by the people count. Clearing the
            // field clears the total, and the hint is then refreshed for the current type.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_people_total.text = null
                } else {
                    val total = s.toString().toBigDecimal().multiply(BigDecimal(mPeopleCount))
                    tv_people_total.text = total.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_total_total.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_total_price.text = null
                } else {
                    // The order total is split per person with two decimals, rounding half up. For
                    // example, 100 for 3 people gives 33.33.
                    val total = s.toString().toBigDecimal()
                        .divide(BigDecimal(mPeopleCount), 2, BigDecimal.ROUND_HALF_UP)
                    tv_total_price.text = total.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_hour_price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_hour_total.text = null
                } else {
                    // The per-person pay is the hourly rate times the hours. For example, 25 for
                    // 2.5 hours gives 62.5 before formatting.
                    val total = s.toString().toBigDecimal().multiply(BigDecimal(mHour.toDouble()))
                    tv_hour_total.text = total.toMoney()
                }
                changeMoneyTips(ll_type.getSelected()[0])
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Selection state marks the active mode. Disabling the type options and the three inputs makes
     * worker mode read-only without clearing them.
     */
    private fun changeMode(isCustom: Boolean) = contentView.run {
        ll_custom.isSelected = isCustom
        ll_worker.isSelected = !isCustom
        ll_type.children.forEach { it.isEnabled = isCustom }
        et_people_price.isEnabled = isCustom
        et_total_total.isEnabled = isCustom
        et_hour_price.isEnabled = isCustom
    }

    /**
     * Exactly one panel is shown for types 0 to 2. Any other value hides all three.
     */
    private fun changeType(type: Int) = contentView.run {
        ll_people.visibility = if (type == 0) View.VISIBLE else View.GONE
        ll_total.visibility = if (type == 1) View.VISIBLE else View.GONE
        ll_hour.visibility = if (type == 2) View.VISIBLE else View.GONE
        changeMoneyTips(type)
    }

    /**
     * For types 0 and 1 the hint shows the per-person amount divided by the hours, falling back to
     * "0" when the field is empty or the hours are zero. For type 2 it shows the per-person pay
     * times the people count. Any other type clears the hint.
     */
    private fun changeMoneyTips(type: Int) = contentView.run {
        tv_money_tip.text = when (type) {
            0 -> {
                "时薪=${
                    if (!et_people_price.isNullOrEmpty() && mHour != 0f) et_people_price.get()
                        .toBigDecimal()
                        .divide(
                            BigDecimal(mHour.toDouble()),
                            2,
                            RoundingMode.HALF_UP
                        ).toMoney() else "0"
                }元（人均单价÷总时长）"
            }
            1 -> {
                "时薪=${
                    if (!tv_total_price.isNullOrEmpty() && mHour != 0f) tv_total_price.get()
                        .toBigDecimal()
                        .divide(
                            BigDecimal(mHour.toDouble()),
                            2,
                            RoundingMode.HALF_UP
                        ).toMoney() else "0"
                }元（人均单价÷总时长）"
            }
            2 -> {
                "本单总金额=${
                    if (!tv_hour_total.isNullOrEmpty()) tv_hour_total.get()
                        .toBigDecimal()
                        .multiply(BigDecimal(mPeopleCount))
                        .toMoney() else "0"
                }元（每人价格x用工人数）"
            }
            else -> {
                null
            }
        }
    }

    /**
     * An input filter that accepts an edit only if the whole resulting text still matches a
     * bounded decimal pattern.
     */
    private class LengthFilter(
        digitsBeforeZero: Int = 6,//整数部分的最大长度
        digitsAfterZero: Int = 2 //两位小数
    ) : InputFilter {
        private val mPattern: Pattern

        init {
            // With the defaults this yields a pattern allowing up to 6 digits, then an optional
            // point followed by up to 2 digits. For example, 123456.78 passes, while 1234567 and
            // 1.234 are rejected.
            val p = java.lang.String.format(
                "[0-9]{0,%d}+(\\.[0-9]{0,%d})?",
                digitsBeforeZero,
                digitsAfterZero
            )
            mPattern = Pattern.compile(p)
        }

        override fun filter(
            source: CharSequence,
            sstart: Int,
            send: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Typing a point into an empty field inserts "0." instead, so the value never starts
            // with a bare point.
            if ("." == source && "" == dest.toString()) {
                return "0."
            }
            // Builds the candidate text: for a deletion the removed range is cut out, otherwise
            // the source replaces the range from dstart to dend.
            val sourceText = StringBuilder(dest)
            if (source.isEmpty()) {
                sourceText.replace(dstart, dend, "")
            } else {
                sourceText.replace(dstart, dend, source.toString())
            }
            val matcher: Matcher = mPattern.matcher(sourceText.toString())
            // Returning "" drops the edit; returning null keeps the source unchanged. A deletion
            // that would leave a lone point returns the removed text, so it is kept.
            return if (source.isEmpty() && sourceText.toString() == ".") {
                dest.subSequence(dstart, dend)
            } else if (!matcher.matches() || sourceText.toString() == ".") {
                ""
            } else {
                null
            }
        }
    }

}
