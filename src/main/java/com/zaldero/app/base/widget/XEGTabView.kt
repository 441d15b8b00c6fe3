/*
 * Renders one tab as an icon and a label taken from include_home_tab. The init block reads the
 * tab's name, icon, text color and text size from XML attributes and passes them to setData, which
 * applies them to the inflated views.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class XEGTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {


    private var mContentView: View? = null
    private var mImgTab: ImageView? = null
    private var mTvName: TextView? = null

    init {
        mContentView = context.layout(R.layout.include_home_tab)
        mImgTab = mContentView?.findViewById(R.id.img_tab)
        mTvName = mContentView?.findViewById(R.id.tv_name)
        // The inflated content fills the full width but only wraps its own height.
        addView(
            mContentView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
        )

        // Without XML attributes setData never runs, so the icon and label keep whatever the
        // layout file defines.
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.XEGTabView)
            val tabName: String? = typedArray.getString(R.styleable.XEGTabView_tabName)
            val tabImg =
                typedArray.getResourceId(R.styleable.XEGTabView_tabImg, R.drawable.ic_home_xeg_home)
            val tabColor = typedArray.getColor(R.styleable.XEGTabView_tabColor, Color.parseColor("#1F1F1F"))
            // getDimension returns pixels, and the 16f fallback is taken as pixels too, with no
            // density scaling.
            val tabSize: Float = typedArray.getDimension(R.styleable.XEGTabView_tabSize, 16f)
            typedArray.recycle()
            setData(tabName, tabImg, tabColor, tabSize)
        }


    }

    private fun setData(tabName: String?, tabImg: Int, tabColor: Int, tabSize: Float) {
        mTvName?.text = tabName
        mTvName?.setTextColor(tabColor)
        // The unit has to be PX because tabSize is already a pixel value; the default SP unit
        // would scale it a second time.
        mTvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSize)
        mImgTab?.setImageResource(tabImg)
    }
}
