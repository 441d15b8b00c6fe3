/*
 * Lets the user type a wage price on an in-screen number keyboard and pick a workload unit from a
 * row of tags or a custom text field. It then returns both to the caller as the "Price" and "Unit"
 * extras with RESULT_OK. The launching intent's "Price" and "Unit" extras prefill the price and
 * preselect the matching tag. Keyboard callbacks edit et_price at its cursor through input and
 * delete. Tag selection lives only in each tag view's isSelected flag, which inputUnit reads back
 * when the user completes.
 */
package com.zaldero.team.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.show
import com.weldatro.framework.utils.LogUtil
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.team.R
import com.zaldero.team.widget.CustomKeyboardView

class WorkPriceInputActivity: BaseFloatActivity() {
    override fun getContentView(): Int = R.layout.activity_work_price_input

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
        findViewById<CustomKeyboardView>(R.id.keyboardView).apply {
            // A second dot is always rejected. A digit typed after the dot is rejected once two
            // decimals exist: for "12.34", dotIndex is 2 and length is 5, so 5 - 2 = 3 > 2 and a
            // cursor at 5 blocks the key. Digits before the dot are still accepted, and text
            // without a dot has no length limit.
            setNumberInputListener { key ->
                //点小数点的逻辑，如果有小数点，不允许再输入小数点，最多可以输入2位小数
                val dotIndex = this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price).get().indexOf(".")
                val length = this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price).get().length
                if (dotIndex != -1) {
                    if (key == ".") {
                        return@setNumberInputListener
                    } else if (this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price).selectionStart > dotIndex && (length - dotIndex) > 2) {
                        return@setNumberInputListener
                    }
                }
                input(this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price),key)
            }
            // Checks run in order, price then unit. Each failure shows a toast and keeps the
            // screen open.
            setCompleteListener {
                if (this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price).get().isEmpty()) {
                    showCustomToast("请输入工资价格")
                    return@setCompleteListener
                }
                val unit = inputUnit
                if (unit.isEmpty()) {
                    showCustomToast("请选择工作量单位")
                    return@setCompleteListener
                }
                setResult(RESULT_OK, Intent().putExtra("Price", inputPrice).putExtra("Unit", unit))
                finish()
            }
            // An empty field is skipped, so delete only runs when there is text.
            setDeleteListener {
                val editText = this@WorkPriceInputActivity.findViewById<EditText>(R.id.et_price)
                if (editText.get().isEmpty()) {
                    return@setDeleteListener
                }
                delete(editText)
            }
        }
        findViewById<EditText>(R.id.et_unit_custom).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Shows the custom unit's current length against 3, counting a null Editable as 0.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_unit_custom_count).text = "${s?.length ?: 0}/3"
            }

        })
    }

    /**
     * Drops a trailing dot, so "12." becomes "12" while "12.5" is unchanged. This relies on the
     * text being non-empty: for empty text, dotIndex -1 equals length - 1 and substring(0, -1)
     * would throw. The complete handler checks for that first.
     */
    private val inputPrice: String
        get() {
            val editText = findViewById<EditText>(R.id.et_price)
            val input = editText.get()
            val dotIndex = input.indexOf(".")
            if (dotIndex == input.length - 1) {
                return input.substring(0, dotIndex)
            }
            return input
        }

    /**
     * Scans every tag, so if several were selected the last one wins. Choosing "自定义" returns the
     * custom field's text, which may be empty and then triggers the unit toast.
     */
    private val inputUnit: String
        get() {
            val flowLayout = findViewById<FlowLayout>(R.id.flowlayout)
            var unit = ""
            flowLayout.children.forEach{
                val tvTag = it.findViewById<TextView>(R.id.tv_tag)
                if (tvTag.isSelected) {
                    if (tvTag.text.toString() == "自定义") {
                        unit = findViewById<EditText>(R.id.et_unit_custom).get()
                    } else {
                        unit = tvTag.text.toString()
                    }

                }
            }
            return unit
        }

    /**
     * Turning off showSoftInputOnFocus keeps the system keyboard from opening over the custom one.
     * The cursor is moved to the end so new keys append.
     */
    override fun init() {
        findViewById<EditText>(R.id.et_price).apply {
            showSoftInputOnFocus = false
            setSelection(get().length)
        }
        val flowLayout = findViewById<FlowLayout>(R.id.flowlayout)
        addTags(flowLayout, mutableListOf("天", "小时", "颗", "根", "个", "箱", "米", "吨", "斤", "平米", "亩", "自定义"))
        findViewById<EditText>(R.id.et_price).apply {
            setText(intent.getStringExtra("Price") ?: "")
            setSelection(get().length)
        }
    }

    /**
     * Clears the layout first so repeated calls don't duplicate tags. A tag starts selected only
     * if it exactly equals the incoming "Unit" extra, so a previously typed custom unit preselects
     * nothing.
     */
    private fun addTags(flowLayout: FlowLayout, tags: MutableList<String>) {
        flowLayout.removeAllViews()
        if (tags.isNotEmpty()) {
            tags.forEach { tag ->
                val tagView = mContext.layout(R.layout.include_unit_tag)
                val tvTag = tagView.findViewById<TextView>(R.id.tv_tag)
                tvTag.text = tag
                tvTag.isSelected = tag == intent.getStringExtra("Unit")
                flowLayout.setTagColor(tvTag)
                // Deselects and recolours every tag before selecting this one, which keeps exactly
                // one tag selected. The custom unit box is shown only for "自定义".
                tvTag.setOnClickListener {
                    flowLayout.children.forEach {
                        val tvTag = it.findViewById<TextView>(R.id.tv_tag)
                        tvTag.isSelected = false
                        flowLayout.setTagColor(tvTag)
                    }
                    tvTag.isSelected = true
                    flowLayout.setTagColor(tvTag)

                    val llCustomUnit = findViewById<ShapeLinearLayout>(R.id.ll_custom_unit)
                    llCustomUnit.show(tag == "自定义")
                }
                flowLayout.addView(tagView)
            }
        }
    }

    /**
     * Uses the FlowLayout receiver only for its context. Colour and background follow the view's
     * isSelected flag, so call it after changing that flag.
     */
    private fun FlowLayout.setTagColor(textView: TextView) {
        if (textView.isSelected) {
            textView.setTextColor(context.color(R.color.white))
            textView.setBackgroundResource(R.drawable.bg_unit_selected)
        } else {
            textView.setTextColor(context.color(R.color.color_1f))
            textView.setBackgroundResource(R.drawable.bg_unit_normal)
        }
    }

    /**
     * Inserts at the cursor when it lies inside the text. A cursor at the end, or -1 with no
     * selection, falls back to append.
     */
    private fun input(editText: EditText, value: String) {
        if (editText.selectionStart >= 0 && editText.selectionStart < editText.editableText.length) {
            editText.editableText.insert(editText.selectionStart, value)
        } else {
            editText.append(value)
        }
    }

    /**
     * Removes the single character before selectionStart and does nothing at position 0. A
     * selected range is not deleted as a whole.
     */
    private fun delete(editText: EditText) {
        LogUtil.log("focus${editText.isFocusable}")
        if (editText.selectionStart != 0) {
            editText.editableText.delete(editText.selectionStart - 1, editText.selectionStart)
        }
    }
}
