/*
 * A full-width dialog pinned to the bottom of the screen shows one wheel of whole numbers from
 * mMin to mMax, inclusive. When the user confirms, it passes the chosen number and its index to
 * mListener and then closes. mList is built lazily from that range. The wheel's selected index
 * points into mList, so index 0 always means mMin. Style values are gathered in a lazy
 * PickerOptions and copied onto the WheelView in onCreate.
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
 * # NumberDialog
 * @property mTitle 标题
 * @property mMin 选择开始
 * @property mMax 选择结束
 * @property mPosition 第几个
 */
class NumberDialog constructor(
    context: Context,
    private val mTitle: String? = null,
    private val mMin: Int = 0,
    private val mMax: Int = 99,
    private val mPosition: Int = 0,
    private val mListener: ((Int, Int) -> Unit)?
) : Dialog(context, R.style.dialog) {
    /**
     * Only holds style values. onCreate copies them onto the wheel, so a change here has effect
     * only if it is copied there too. dividerType and isCenterLabel are read without being set
     * here, so they keep the PickerOptions defaults.
     */
    private val mPickerOptions: PickerOptions by lazy {
        PickerOptions(1).apply {
            textSizeContent = 18.toDp()
            cyclic = false
            textColorOut = context.color(R.color.color_9e)
            textColorCenter = context.color(R.color.color_1f)
            dividerColor = context.color(R.color.color_eb)
            isAlphaGradient = true
            itemsVisibleCount = 7
            lineSpacingMultiplier = 2.0f
            font = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
        }
    }

    /**
     * 数字数组
     */
    private val mList by lazy {
        // Holds one string per integer in mMin..mMax, inclusive. For example, 0..99 gives 100
        // entries, "0" through "99". If mMin is greater than mMax, the range is empty and so is
        // the list.
        mutableListOf<String>().apply {
            for (i in mMin..mMax) {
                add("$i")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_number)

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        // Setting the width to the screen width makes the bottom dialog span the whole screen. The
        // attributes object is assigned back so that the window applies the change.
        val attributes = window!!.attributes
        attributes.width = context.getScreenWidth()
        window?.attributes = attributes

        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Passes two values: the selected entry turned back into an Int, and the raw index.
            // With mMin 5 and index 3, the listener gets 8 and 3.
            mListener?.invoke(
                mList[findViewById<WheelView>(R.id.number).currentItem].toInt(),
                findViewById<WheelView>(R.id.number).currentItem
            )
            dismiss()
        }

        findViewById<WheelView>(R.id.number).apply {
            setItemsVisibleCount(mPickerOptions.itemsVisibleCount)
            setAlphaGradient(mPickerOptions.isAlphaGradient)
            setCyclic(mPickerOptions.cyclic)
            setDividerColor(mPickerOptions.dividerColor)
            setDividerType(mPickerOptions.dividerType)
            setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)
            setTextColorOut(mPickerOptions.textColorOut)
            setTextColorCenter(mPickerOptions.textColorCenter)
            isCenterLabel(mPickerOptions.isCenterLabel)

            // The adapter is set before currentItem so that the position refers to the loaded
            // list.
            adapter = ArrayWheelAdapter(mList)
            // mPosition is an index, not a value. With mMin 10, a position of 0 selects "10".
            currentItem = mPosition
        }
    }
}
