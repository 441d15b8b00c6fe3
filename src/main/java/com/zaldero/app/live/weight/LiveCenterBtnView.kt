/*
 * A center icon button whose icon, label and badge count come from XML attributes at construction,
 * with setNum updating the badge afterwards. Both paths format the count the same way: zero hides
 * it and anything above 99 is capped.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.live.R
import kotlinx.android.synthetic.main.live_center_btn_view.view.*

class LiveCenterBtnView : ConstraintLayout {

    private var mContentView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_center_btn_view)
        addView(mContentView, LayoutParams(-1, -2))
        // Without attributes setData is never run, so the icon stays visible but unloaded and the
        // texts stay as the layout defines them.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LiveCenterView)
            val src = attributes.getResourceId(R.styleable.LiveCenterView_centerSrc, 0)
            val text = attributes.getString(R.styleable.LiveCenterView_centerText) ?: ""
            val num = attributes.getInteger(R.styleable.LiveCenterView_centerNum, 0)
            // The typed array is recycled only after all three values are copied out, since it
            // can't be read after recycling.
            attributes.recycle()
            setData(src, text, num)
        }
    }

    private fun setData(src: Int, text: String, num: Int) {
        mContentView?.run {
            // A resource id of zero means no centerSrc was given, so the icon is removed from the
            // layout instead of left blank.
            if (src == 0) {
                iv_icon.visibility = View.GONE
            } else {
                iv_icon.visibility = View.VISIBLE
                iv_icon.loadImage(src)
            }
            tv_name.text = text
            // For example 0 shows "", 150 shows "99+", 7 shows "7"; a negative value is shown as
            // it is.
            if (num == 0) {
                tv_num.text = ""
            } else if (num > 99) {
                tv_num.text = "99+"
            } else {
                tv_num.text = "$num"
            }
        }
    }

    fun setNum(num: Int,colorInt:Int) {
        // The shadow color is reapplied on every call, so callers pass it each time along with the
        // count.
        tv_num.setShadowLayer(0.5f, 0.5f, 0.5f, colorInt)
        if (num == 0) {
            tv_num.text = ""
        } else if (num > 99) {
            tv_num.text = "99+"
        } else {
            tv_num.text = "$num"
        }
    }
}
