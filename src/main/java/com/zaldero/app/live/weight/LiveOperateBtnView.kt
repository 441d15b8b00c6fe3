/*
 * Compound button that inflates live_operate_btn_view and shows an image and a label in it. When
 * inflated from XML, it reads both values from the LiveOperateView attributes. Code can change
 * them later through setData.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.zaldero.app.live.R

/**
 * 直播间 上部 操作按钮
 *
 */

class LiveOperateBtnView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Holds the inflated child; setData does nothing while it is null.
     */
    private var mContentView: View? = null

    init {
        mContentView = context.layout(R.layout.live_operate_btn_view)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Without attrs, setData is never called and the layout's defaults stay. A missing image
        // attribute gives resource 0, and a missing name falls back to "扩音".
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.LiveOperateView).also {
                val img = it.getResourceId(R.styleable.LiveOperateView_liveOperateImg, 0)
                val name = it.getString(R.styleable.LiveOperateView_liveOperateName) ?: "扩音"
                it.recycle()
                setData(
                    img,
                    name
                )
            }
        }
    }

    fun setData(@DrawableRes src: Int, text: String) {
        mContentView?.let {
            it.findViewById<ImageView>(R.id.iv_card).setImageResource(src)
            it.findViewById<TextView>(R.id.tv_card).text = text
        }
    }
}
