/*
 * Shows an order's worker pay as worked calculations built from one number typed into et_input,
 * which is read as an hourly rate, a per-person total or an overall total depending on mType. init
 * stores the head count, minutes and mode, and sets the labels and operators for that mode. It
 * then re-sends the input text so the TextWatcher, the only writer of the derived tv_content
 * fields, recomputes them. getMoney later parses those displayed strings back into numbers. In
 * total mode, inspect runs when the keyboard hides and offers to round the total so each worker
 * gets a whole amount.
 */
package com.zaldero.app.employer.widget.order

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.registerKeyboardListener
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.employer.R
import java.math.BigDecimal

/**
 * Inflated from its own layout in the two-argument constructor, so it is meant to be declared in
 * XML. Until init runs, mCount and mHour are zero, so the derived amounts have nothing to work
 * from.
 */
class OrderWorkerMoneyView : LinearLayout {

    /**
     * Holds the keyboard listener from registerKeyboardListener; once it is non-null, later init
     * calls skip registering again. It stays null when init is given no activity.
     */
    private var mListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Selects both the labels set in init and the formula used in the TextWatcher; any other value
     * matches no branch and leaves the views unchanged.
     */
    private var mType = 0       // 0：时费   1：人费   2：总费
    private var mCount = 0      // 几个人
    /**
     * Kept only so init can tell whether the duration changed.
     */
    private var mMinute = 0     // 一个人工作几小时（分钟）
    /**
     * Derived from the minutes in init, e.g. 90 minutes gives 1.5 hours; every rate calculation
     * multiplies or divides by it.
     */
    private var mHour = 0.0     // 一个人工作的时长（小时）

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.layout(R.layout.include_employer_order_worker_money, this, true)
        // Every edit recalculates all derived fields here, including the self-assignment in init
        // and the dialog choices in inspect.
        findViewById<ShapeEditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var money = 0
                try {
                    // Empty, non-numeric or out-of-range input leaves money at 0, so the fields
                    // show zero amounts instead of failing.
                    money = Integer.parseInt(findViewById<ShapeEditText>(R.id.et_input).get())
                } catch (e: Exception) { }
                when(mType) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_content_1).setText("${money}元")
                        // Rate times hours is the per-person total, shown both as the first result
                        // and as the first factor of the second row; e.g. 30 per hour over 1.5
                        // hours gives 45, and with 4 people content_6 becomes 180.
                        findViewById<TextView>(R.id.tv_content_3).setText("${BigDecimal(money * mHour).toMoney()}元")
                        findViewById<TextView>(R.id.tv_content_4).setText("${BigDecimal(money * mHour).toMoney()}元")
                        findViewById<TextView>(R.id.tv_content_6).setText("${BigDecimal(money * mHour * mCount).toMoney()}元")
                    }
                    1 -> {
                        // Dividing the per-person amount by the hours gives the hourly rate, e.g.
                        // 100 over 2.0 hours is 50.0, whose remainder prints as "0.0" and selects
                        // "="; 100 over 1.5 hours gives 66.666…, and its long remainder selects
                        // "≈".
                        val calculate = money / mHour
                        // 小数部分只有一位时视为精确值
                        val operator = if((calculate % 1).toString().length == 3) {
                            "="
                        } else {
                            "≈"
                        }
                        // The rate is rounded half-up to one decimal for display, which is why the
                        // operator marks whether rounding changed the value.
                        val formatCalculate = NumberUtil.formatDecimalRoundHalfUp(calculate, 1)
                        findViewById<TextView>(R.id.tv_operator_2).setText(operator)
                        findViewById<TextView>(R.id.tv_content_1).setText("${money}元")
                        findViewById<TextView>(R.id.tv_content_3).setText("${BigDecimal(formatCalculate).toMoney()}元")
                        findViewById<TextView>(R.id.tv_content_4).setText("${money}元")
                        // The total is money × mCount in Int arithmetic, e.g. 100 per person for 3
                        // people is 300.
                        findViewById<TextView>(R.id.tv_content_6).setText("${(money * mCount).toBigDecimal().toMoney()}元")
                    }
                    2 -> {
                        // The total is split evenly first, e.g. 100 among 3 gives 33.333…, which
                        // shows as 33.3 with "≈".
                        val calculate = money.toDouble() / mCount
                        val operator = if((calculate % 1).toString().length == 3) {
                            "="
                        } else {
                            "≈"
                        }
                        val formatCalculate = NumberUtil.formatDecimalRoundHalfUp(calculate, 1)
                        findViewById<TextView>(R.id.tv_operator_2).setText(operator)
                        findViewById<TextView>(R.id.tv_content_1).setText("${BigDecimal(formatCalculate).toMoney()}元")
                        // The hourly rate comes from the already rounded per-person amount, not
                        // from money directly, e.g. 33.3 over 2 hours.
                        findViewById<TextView>(R.id.tv_content_3).setText("${BigDecimal(formatCalculate.toDouble() / mHour).toMoney()}元")
                        findViewById<TextView>(R.id.tv_content_4).setText("${BigDecimal(formatCalculate).toMoney()}元")
                        // The typed total is shown unchanged as the final result.
                        findViewById<TextView>(R.id.tv_content_6).setText("${money}元")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun afterTextChanged(s: Editable?) { }
        })
    }

    /**
     * 初始化数据
     */
    fun init(count: Int, minute: Int, type: Int, activity: AppCompatActivity? = null) {
        // Only a change of count or minute marks the shown amounts as stale; a change of type
        // alone does not set it.
        val needChange = count != mCount || minute != mMinute

        mCount = count
        mMinute = minute
        mHour = minute.toDouble() / 60
        mType = type

        // Titles and operators must agree with the TextWatcher formulas: hourly mode multiplies
        // the rate by the hours, and the other two modes divide a per-person amount by them.
        when(mType) {
            0 -> {
                findViewById<TextView>(R.id.tv_unit).setText("元/小时")
                findViewById<TextView>(R.id.tv_title_1).setText("时薪")
                findViewById<TextView>(R.id.tv_title_3).setText("每人总价")
                findViewById<TextView>(R.id.tv_operator_1).setText("×")
                // The second operator is reset to "=" because the TextWatcher may have set "≈" for
                // an earlier value.
                findViewById<TextView>(R.id.tv_operator_2).setText("=")
                findViewById<TextView>(R.id.tv_operator_4).setText("=")
            }
            1 -> {
                findViewById<TextView>(R.id.tv_unit).setText("元/人")
                findViewById<TextView>(R.id.tv_title_1).setText("每人总价")
                findViewById<TextView>(R.id.tv_title_3).setText("时薪")
                findViewById<TextView>(R.id.tv_operator_1).setText("÷")
                findViewById<TextView>(R.id.tv_operator_2).setText("=")
                findViewById<TextView>(R.id.tv_operator_4).setText("=")
            }
            2 -> {
                findViewById<TextView>(R.id.tv_unit).setText("元")
                findViewById<TextView>(R.id.tv_title_1).setText("每人总价")
                findViewById<TextView>(R.id.tv_title_3).setText("时薪")
                findViewById<TextView>(R.id.tv_operator_1).setText("÷")
                findViewById<TextView>(R.id.tv_operator_2).setText("=")
                findViewById<TextView>(R.id.tv_operator_4).setText("=")
            }
        }

        // Hours and head count depend only on init's arguments, so they are set here rather than
        // in the TextWatcher.
        findViewById<TextView>(R.id.tv_content_2).setText("${NumberUtil.format(mHour, "#.#")}小时")
        findViewById<TextView>(R.id.tv_content_5).setText("${count}人")

        // Empty input is skipped. setText moves the caret, so the selection puts it back at the
        // end.
        if(!findViewById<ShapeEditText>(R.id.et_input).isNullOrEmpty() && needChange) {
            // 时间数值更改后，重新更改显示的数值内容
            findViewById<ShapeEditText>(R.id.et_input).setText(findViewById<ShapeEditText>(R.id.et_input).get())
            findViewById<ShapeEditText>(R.id.et_input).setSelection(findViewById<ShapeEditText>(R.id.et_input).get().length)
        }

        // Returning here keeps a single listener across repeated init calls; everything above has
        // already run.
        if(mListener != null) {
            return
        }
        // Hiding the keyboard is the point where a total entered in mode 2 is checked.
        mListener = activity?.registerKeyboardListener { _, keyboardShown ->
            if(!keyboardShown) {
                inspect()
            }
        }
    }

    /**
     * 检测每人总费是否为整数，若不为整数则弹窗提示用户选择总费
     */
    fun inspect() {
        // Only a visible view in total mode is checked; the other modes have no even-split check.
        if(visibility == View.VISIBLE && mType == 2) {
            var money = 0
            try {
                money = Integer.parseInt(findViewById<ShapeEditText>(R.id.et_input).get())
            } catch (e: Exception) { }
            // A non-zero remainder means the total does not split into whole amounts, e.g. 100
            // among 3 gives 33.33….
            val avg = money / mCount.toFloat()
            val md = avg % 1
            if(md != 0.0f) {
                CustomDialog.Builder(context)
                    .setTitle("工人薪资")
                    .setTitleTextSize(16)
                    .setTitleTextColor(context.color(R.color.color_1f))
                    .setTitleBold(true)
                    .setContent("已为您自动计算每人总价\n请选择")
                    .setContentTextSize(16)
                    .setContentTextColor(context.color(R.color.color_1f))
                    .setBottomLeftContent((money / mCount).toString())
                    .setBottomLeftTextSize(14)
                    .setBottomLeftTextColor(context.color(R.color.color_59))
                    .setBottomLeftOnClickListener { _, dialog ->
                        dialog.dismiss()
                        // Rounds down: money / mCount is integer division, so for 100 and 3 the
                        // button shows 33 and the input becomes 99; setting the text reruns the
                        // TextWatcher.
                        findViewById<ShapeEditText>(R.id.et_input).setText("${(money / mCount) * mCount}")
                        findViewById<ShapeEditText>(R.id.et_input).setSelection(findViewById<ShapeEditText>(R.id.et_input).get().length)
                    }
                    .setBottomRightContent("${(money / mCount) + 1}")
                    .setBottomRightTextSize(14)
                    .setBottomRightTextColor(context.color(R.color.color_1f))
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()
                        // Rounds up by one, e.g. 34 per person, so the input becomes 102.
                        findViewById<ShapeEditText>(R.id.et_input).setText("${((money / mCount) + 1) * mCount}")
                        findViewById<ShapeEditText>(R.id.et_input).setSelection(findViewById<ShapeEditText>(R.id.et_input).get().length)
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .show()
            }
        }
    }

    /**
     * 切换显示状态
     */
    fun changeVisible(): Boolean {
        // Toggles ll_detail and returns whether it is visible afterwards.
        return if(findViewById<LinearLayout>(R.id.ll_detail).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_detail).visibility = View.GONE
            false
        } else {
            findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
            true
        }
    }

    /**
     * 判断数值是否为空
     */
    fun isEmpty(): Boolean {
        // Input made only of zeros, such as "0" or "000", is empty once the zeros are removed and
        // counts as no amount; "100" leaves "1" and is not empty.
        return findViewById<ShapeEditText>(R.id.et_input).isNullOrEmpty()
                || findViewById<ShapeEditText>(R.id.et_input).get().replace("0", "").isEmpty()
    }

    fun getMoney(): Triple<Float, Float, Float> {
        // Amounts are parsed back from the displayed text after stripping "元", so this relies on
        // the TextWatcher having filled those fields; each holds the overall total from content_6.
        val each = findViewById<TextView>(R.id.tv_content_6).get().replace("元", "").toFloat()
        var price = 0f
        var price1 = 0f
        // The result is (per-person total, overall total, hourly rate) in every mode: hourly mode
        // keeps the per-person total in content_3 and the rate in content_1, and the other modes
        // keep them the other way round.
        when(mType) {
            0 -> {
                price = findViewById<TextView>(R.id.tv_content_3).get().replace("元", "").toFloat()
                price1 = findViewById<TextView>(R.id.tv_content_1).get().replace("元", "").toFloat()
            }
            1 -> {
                price1 = findViewById<TextView>(R.id.tv_content_3).get().replace("元", "").toFloat()
                price = findViewById<TextView>(R.id.tv_content_1).get().replace("元", "").toFloat()
            }
            2 -> {
                price1 = findViewById<TextView>(R.id.tv_content_3).get().replace("元", "").toFloat()
                price = findViewById<TextView>(R.id.tv_content_1).get().replace("元", "").toFloat()
            }
        }
        return Triple(price, each, price1)
    }

}
