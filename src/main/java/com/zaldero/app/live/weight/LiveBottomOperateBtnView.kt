/*
 * A reusable bottom-bar button that inflates its own layout and fills a rounded, outlined label
 * plus a message line from a ShapeBean; setData paints everything at once and setBottomMsg later
 * swaps only the message text.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.live.R
import kotlinx.android.synthetic.main.live_bottom_operate_btn_view.view.*

class LiveBottomOperateBtnView : ConstraintLayout {

    private var mContentView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_bottom_operate_btn_view)
        addView(mContentView, LayoutParams(-1, -2))
    }

    // Null stroke or background colors fall back to transparent, so the button keeps its 15dp
    // radius and 1dp stroke shape but shows no outline or fill.
    fun setData(shape: LiveBottomOperateBtnView.ShapeBean) {
        mContentView?.run {
            tv_btn.text = shape.topContent
            tv_btn.setTextColor(shape.topContentColor)
            tv_btn.setNormalRadius(15.toDp())
            tv_btn.setNormalColor(shape.backgroundColor ?: Color.TRANSPARENT)
            tv_btn.setNormalStrokeColor(shape.strokeColor ?: Color.TRANSPARENT)
            tv_btn.setNormalStrokeWidth(1.toDp())
            tv_btn.setShape()
            tv_msg.text = shape.bottomContent
            tv_msg.setTextColor(shape.bottomContentColor)
        }
    }

    // Changes only the lower text and leaves the button styling from setData untouched.
    fun setBottomMsg(bottomMsg: String) {
        mContentView?.run {
            tv_msg.text = bottomMsg
        }
    }

    // The colors are ARGB ints; the top text defaults to yellow and the bottom text to white.
    class ShapeBean(val topContent: String,
                    val topContentColor: Int = Color.parseColor("#FFCF00"),
                    val bottomContent: String,
                    val bottomContentColor: Int = Color.parseColor("#FFFFFF"),
                    val strokeColor: Int? = null,
                    val backgroundColor: Int? = null)
}
