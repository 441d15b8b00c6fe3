/*
 * Shows a full-width dialog at the bottom of the screen with two wheels that pick a lower and an
 * upper age bound. Both wheels share one list in which index 0 means no limit and index n means
 * age n + 17. setting() styles every wheel from one PickerOptions. The selection listeners keep
 * the lower bound from passing the upper one, and confirm hands the raw indices and a built label
 * to mListener.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.view.WheelView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

/**
 * mFirst and mSecond are wheel indices to preselect, with -1 choosing the defaults. mListener gets
 * both indices and the label.
 */
class AgeDialog(context: Context, private val mFirst: Int = -1, private val mSecond: Int = -1, private val mListener: ((Int, Int, String) -> Unit)? = null) : Dialog(context, R.style.dialog) {

    /**
     * Built on the first setting() call and shared by all four wheels.
     */
    private val mPickerOptions by lazy {
        PickerOptions(1).apply {
            textSizeContent = toDp(16)
            cyclic = false
            textColorOut = context.color(R.color.color_9e)
            textColorCenter = context.color(R.color.color_1f)
            dividerColor = context.color(R.color.color_ffcf00)
            isAlphaGradient = true
            itemsVisibleCount = 7
            lineSpacingMultiplier = 2f

            font = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
        }
    }

    /**
     * Holds 49 entries for i = 17..65. Here 17 becomes the no-limit label at index 0, so index 1
     * is 18 and index 48 is 65.
     */
    private val mList by lazy {
        ArrayList<String>().apply {
            for (i in 17..65) {
                if (i == 17) {
                    add("不限")
                } else {
                    add(String.format("%02d", i))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_age)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = window!!.attributes
        attributes.width = getScreenWidth(context)
        window?.attributes = attributes

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // These are indices, not ages, and they are passed on unchanged.
            val first = findViewById<WheelView>(R.id.first).currentItem
            val second = findViewById<WheelView>(R.id.second).currentItem
            // Index 0 on either side drops that bound. For example, first = 3 and second = 8 give
            // the range 20-25, and first = 0 and second = 8 give 18-25.
            val s = when {
                first == 0 && second == 0 -> "年龄不限"
                first == 0 -> "18-${second + 17}岁"
                second == 0 -> "${first + 17}以上"
                else -> {
                    if (first == second) {
                        "${first + 17}岁"
                    } else {
                        "${first + 17}-${second + 17}岁"
                    }
                }
            }
            mListener?.invoke(first, second, s)
            dismiss()
        }

        findViewById<WheelView>(R.id.first).apply {
            // With no preset, the lower wheel starts at age 18 and the upper wheel at the last
            // index, age 65.
            setting(this, mList, if (mFirst == -1) 1 else mFirst)
        }
        // The line and age wheels hold one fixed item each and only decorate the row.
        findViewById<WheelView>(R.id.line).apply {
            setting(this, mutableListOf("-"), 0)
        }
        findViewById<WheelView>(R.id.second).apply {
            setting(this, mList, if (mSecond == -1) mList.size - 1 else mSecond)
        }
        findViewById<WheelView>(R.id.age).apply {
            setting(this, mutableListOf("岁"), 0, false)
        }

        // Moving the lower bound above the upper bound drags the upper wheel along unless either
        // wheel sits at index 0. For example, lower 10 with upper 5 sets upper to 10.
        findViewById<WheelView>(R.id.first).setOnItemSelectedListener { index ->
            val second = findViewById<WheelView>(R.id.second)
            if (index != 0 && index > second.currentItem) {
                if (second.currentItem != 0) {
                    second.currentItem = index
                }
            }
        }

        // This mirrors the rule above, so lowering the upper bound below the lower one pulls the
        // lower wheel down to match.
        findViewById<WheelView>(R.id.second).setOnItemSelectedListener { index ->
            val first = findViewById<WheelView>(R.id.first)
            if (index != 0 && index < first.currentItem) {
                if (first.currentItem != 0) {
                    first.currentItem = index
                }
            }
        }
    }

    /**
     * Copies the shared options, then loads list and selects position. showLine = false paints the
     * divider transparent.
     */
    private fun setting(view: WheelView, list: MutableList<String>, position: Int = 0, showLine: Boolean = true) {
        view.setItemsVisibleCount(mPickerOptions.itemsVisibleCount)
        view.setAlphaGradient(mPickerOptions.isAlphaGradient)
        view.setCyclic(mPickerOptions.cyclic)
        if (showLine) {
            // 设置分割线的颜色
            view.setDividerColor(mPickerOptions.dividerColor)
        } else {
            view.setDividerColor(view.context.color(R.color.transparent))
        }
        // 设置分割线的类型
        view.setDividerType(mPickerOptions.dividerType)
        // 设置行间距
        view.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)
        // 设置没有被选中项的文字的颜色
        view.setTextColorOut(mPickerOptions.textColorOut)
        // 设置选中项文字颜色
        view.setTextColorCenter(mPickerOptions.textColorCenter)
        // 设置只显示中间选中项的Label文字
        view.isCenterLabel(mPickerOptions.isCenterLabel)

        view.adapter = ArrayWheelAdapter(list)//设置数据

        // Set after the adapter so that position indexes into the list just loaded.
        view.currentItem = position
    }

}
