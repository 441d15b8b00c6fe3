package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldero.app.base.R

/**
 * A function entry of a home screen: an icon over its name, with a red badge at the icon's
 * corner counting what is new there. Name and icon come from the same attributes as XEGTabView
 * (tabName, tabImg, tabColor, tabSize).
 */
class XEGFunctionTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mImgTab = ImageView(context)
    private val mTvName = TextView(context)
    private val mTvCount = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val density = resources.displayMetrics.density
        val iconSize = (40 * density).toInt()
        val icon = FrameLayout(context)
        icon.addView(mImgTab, FrameLayout.LayoutParams(iconSize, iconSize).apply {
            setMargins(0, (6 * density).toInt(), (8 * density).toInt(), 0)
        })
        mTvCount.apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            gravity = Gravity.CENTER
            minWidth = (16 * density).toInt()
            setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#F44336"))
                cornerRadius = 8 * density
            }
            visibility = GONE
        }
        icon.addView(mTvCount, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (16 * density).toInt(), Gravity.END or Gravity.TOP))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mTvName.gravity = Gravity.CENTER
        addView(mTvName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (4 * density).toInt()
        })
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.XEGTabView)
            mTvName.text = typedArray.getString(R.styleable.XEGTabView_tabName)
            mTvName.setTextColor(typedArray.getColor(R.styleable.XEGTabView_tabColor, Color.parseColor("#1F1F1F")))
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.XEGTabView_tabSize, 13 * resources.displayMetrics.scaledDensity))
            val img = typedArray.getResourceId(R.styleable.XEGTabView_tabImg, 0)
            if (img != 0) mImgTab.setImageResource(img)
            typedArray.recycle()
        }
    }

    /**
     * Shows the count on the badge, "99+" above 99; no badge for none.
     */
    fun setUnReadCount(count: Int?) {
        val value = count ?: 0
        mTvCount.visibility = if (value > 0) VISIBLE else GONE
        mTvCount.text = if (value > 99) "99+" else value.toString()
    }

    /** The badge of a tab that stands for several entries (the worker home's "more" tab). */
    fun setUnReadCount2(count: Int?) = setUnReadCount(count)

    /** Renames the entry, as the worker home's "more" tab does when it opens or closes. */
    fun setTabFunName(name: String) {
        mTvName.text = name
    }
}
