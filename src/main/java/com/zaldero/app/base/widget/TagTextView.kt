/*
 * Draws a single-line, centered tag label whose text color and rounded background switch between a
 * normal and a selected look, driven by the view's selected state. The constructor fills in
 * default colors and padding, applies the layout attributes, and builds both state lists. The
 * colors live in fields, so setBackground and setTextColor must run again after any of them
 * changes.
 */
package com.zaldero.app.base.widget

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.content.Context
import android.view.Gravity
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.helper.ViewHelper
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R

class TagTextView : ShapeTextView {
    /**
     * Holds the ttv_key attribute string, or an empty string when the attribute is absent.
     */
    var key = ""
    /**
     * These public background colors are read only when setBackground runs, so assign them before
     * calling it.
     */
    var mNormalBackground = 0
    var mSelectedBackground = 0
    private var mSelectedLine = 0
    private var mNormalText = 0
    private var mSelectedText = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mNormalBackground = context.color(R.color.color_f0)
        mSelectedBackground = context.color(R.color.white)
        mSelectedLine = context.color(R.color.orange)
        mNormalText = context.color(R.color.color_9e)
        mSelectedText = context.color(R.color.orange)
        // Only sides whose padding is zero get defaults, so padding set in XML is kept; for
        // example, paddingLeft 0 becomes 8 dp, while 12 dp stays 12 dp.
        setPadding(
            if (paddingLeft == 0) 8.toDp() else paddingLeft,
            if (paddingTop == 0) 4.toDp() else paddingTop,
            if (paddingRight == 0) 8.toDp() else paddingRight,
            if (paddingBottom == 0) 4.toDp() else paddingBottom)
        setTextColor()
        setBackground()
        gravity = Gravity.CENTER
        maxLines = 1
        // valueOf("END") resolves to TruncateAt.END, so a long tag is cut with a trailing ellipsis
        // on its one line.
        ellipsize = TextUtils.TruncateAt.valueOf("END")
        val array = context.obtainStyledAttributes(attrs, R.styleable.TagTextView)
        // When bg_color_disable is true, plain white replaces the state-list background and all
        // padding except the bottom is dropped, so selection draws no highlight.
        if (array.getBoolean(R.styleable.TagTextView_bg_color_disable, false)) {
            setBackgroundResource(R.color.white)
            setPadding(0, 0, 0, paddingBottom)
        } else {
            setBackground()
        }
        key = array.getString(R.styleable.TagTextView_ttv_key) ?: ""

        array.getResourceId(R.styleable.TagTextView_normal_color, 0).takeIf { it != 0 }?.let {
            mNormalText = context.color(it)
        }
        array.getResourceId(R.styleable.TagTextView_select_color, 0).takeIf { it != 0 }?.let {
            mSelectedText = context.color(it)
        }
        // The earlier setTextColor call used the default colors, so text colors overridden from
        // attributes above reach the view only through this posted call.
        post { setTextColor() }

        array.recycle()
    }

    fun setBackground() {
        val target = StateListDrawable()
        val normal = GradientDrawable()
        normal.shape = GradientDrawable.RECTANGLE
        normal.cornerRadius = 4.toDp().toFloat()
        normal.setColor(ColorStateList.valueOf(mNormalBackground))
        val selected = GradientDrawable()
        selected.shape = GradientDrawable.RECTANGLE
        selected.cornerRadius = 4.toDp().toFloat()
        selected.setColor(ColorStateList.valueOf(mSelectedBackground))
        selected.setStroke(1.toDp(), ColorStateList.valueOf(mSelectedLine), 0f, 0f)
        // The selected entry must be added before the empty state set, because StateListDrawable
        // uses the first matching entry and an empty set matches every state.
        target.addState(intArrayOf(android.R.attr.state_selected), selected)
        target.addState(intArrayOf(), normal)
        ViewHelper.setBackgroundKeepPadding(this, target)
    }

    fun setTextColor() {
        // Colors pair with states by index, so the selected color comes first and the empty state
        // acts as the fallback for every other state.
        val colors = intArrayOf(mSelectedText, mNormalText)
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colorList = ColorStateList(states, colors)
        setTextColor(colorList)
    }
}
