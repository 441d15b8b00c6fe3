/*
 * Wraps the include_switch_label layout as a labeled row with a name, optional content text, a
 * SlideSwitch and a divider line, configured from LabelView attributes. The init block finds the
 * child views, then applies the attributes through the same chainable setters callers use
 * afterwards; setState and setSlideListener pass straight through to the SlideSwitch.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class SwitchLabelView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These fields are declared above init because Kotlin runs initializers in order; declared
     * below it, their null initializers would run after init and drop the views it found.
     */
    private var mContentView: View? = null

    private var mTvName: TextView? = null
    private var mTvContent: TextView? = null
    private var mSlideSwitch: SlideSwitch? = null
    private var mVLine: View? = null

    init {
        mContentView = context.layout(R.layout.include_switch_label)
        mTvName = mContentView?.findViewById(R.id.tv_slideswitch_name)
        mTvContent = mContentView?.findViewById(R.id.tv_slideswitch_content)
        mSlideSwitch = mContentView?.findViewById(R.id.slideswitch)
        mVLine = mContentView?.findViewById(R.id.v_slideswitch_line)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Without attributes, as with the one-argument constructor, the layout's own defaults are
        // kept.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView)
            if (typedArray != null) {
                val name = typedArray.getString(R.styleable.LabelView_name)
                val nameColor = typedArray.getResourceId(R.styleable.LabelView_name_color, R.color.color_1f)
                val info = typedArray.getString(R.styleable.LabelView_info)
                val infoColor = typedArray.getResourceId(R.styleable.LabelView_info_color, R.color.color_9e)
                // Visibility flags default to 1; only exactly 1 shows the view, and any other
                // value sets it GONE, freeing its space.
                val infoVisible = typedArray.getInt(R.styleable.LabelView_info_visible, 1)
                val lineVisible = typedArray.getInt(R.styleable.LabelView_line_visible, 1)
                setName(name)
                setNameColor(nameColor)
                setContent(info)
                setContentColor(infoColor)
                setContentVisible(infoVisible == 1)
                setLineVisible(lineVisible == 1)
                typedArray.recycle()
            }
        }
    }

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    fun setName(name: CharSequence?): SwitchLabelView {
        mTvName?.text = name
        return this
    }

    /**
     * A resource id of 0 leaves the current color untouched; other ids are resolved through
     * context.color.
     */
    fun setNameColor(resId: Int): SwitchLabelView {
        if (resId == 0) {
            return this
        }
        mTvName?.setTextColor(context.color(resId))
        return this
    }

    fun setContent(content: CharSequence?): SwitchLabelView {
        mTvContent?.text = content
        return this
    }

    fun setContentColor(resId: Int): SwitchLabelView {
        if (resId == 0) {
            return this
        }
        mTvContent?.setTextColor(context.color(resId))
        return this
    }

    fun setContentVisible(isShow: Boolean): SwitchLabelView {
        mTvContent?.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        return this
    }

    fun setLineVisible(isShow: Boolean): SwitchLabelView {
        mVLine?.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        return this
    }

    fun setState(isOpen: Boolean) {
        mSlideSwitch?.setState(isOpen)
    }

    fun setSlideListener(listener: SlideSwitch.SlideListener) {
        mSlideSwitch?.setSlideListener(listener)
    }
}
