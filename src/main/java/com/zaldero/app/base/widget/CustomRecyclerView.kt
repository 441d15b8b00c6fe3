package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A pull-to-refresh list with a line at its foot: "加载中..." while the next page loads, "没有更多了"
 * at the end, nothing otherwise. Scrolling to the end of the list tells the bottom listener, which
 * loads the next page. The list is vertical unless a caller gives it another layout manager.
 */
class CustomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val mTvBottom = TextView(context)
    private var mOnScrollToBottomListener: (() -> Unit)? = null

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val padding = (12 * resources.displayMetrics.density).toInt()
        mTvBottom.apply {
            gravity = Gravity.CENTER
            setPadding(0, padding, 0, padding)
            setTextColor(Color.parseColor("#9E9E9E"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            visibility = GONE
        }
        content.addView(mTvBottom, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    mOnScrollToBottomListener?.invoke()
                }
            }
        })
    }

    fun setOnScrollToBottomListener(listener: (() -> Unit)?) {
        mOnScrollToBottomListener = listener
    }

    /**
     * 显示加载更多
     */
    fun showLoading() {
        mTvBottom.text = "加载中..."
        mTvBottom.visibility = VISIBLE
    }

    /**
     * 显示没有更多了
     */
    fun showBottom() {
        mTvBottom.text = "没有更多了"
        mTvBottom.visibility = VISIBLE
    }

    fun hideAllBottom() {
        mTvBottom.visibility = GONE
    }
}
