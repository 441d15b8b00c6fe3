package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.base.ui.adapter.WorkTimeChooseTimeAdapter

/**
 * The 48 half-hours of a day, eight to a row, to pick working time from: a tap turns a half-hour
 * on or off, a drag turns on (or off, when it began on a chosen one) every half-hour it passes.
 * Each change tells the listener the chosen time as runs of consecutive half-hours.
 */
class WorkTimeChooseTimeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val mSelected = sortedSetOf<Int>()
    private var mListener: ((List<Pair<Int, Int>>) -> Unit)? = null
    private var mDragSelect = true
    private var mLastPosition = NO_POSITION

    init {
        layoutManager = GridLayoutManager(context, 8)
        adapter = WorkTimeChooseTimeAdapter(context, (0 until 48).map { it * 30 })
    }

    /**
     * 选中的半小时序号（0..47），从小到大
     */
    val selected: List<Int>
        get() = mSelected.toList()

    /**
     * 选中的时间段：每段为连续半小时的首尾序号
     */
    val duration: List<Pair<Int, Int>>
        get() {
            val runs = mutableListOf<Pair<Int, Int>>()
            mSelected.forEach { position ->
                val last = runs.lastOrNull()
                if (last != null && last.second == position - 1) runs[runs.size - 1] = Pair(last.first, position)
                else runs.add(Pair(position, position))
            }
            return runs
        }

    fun setSelected(selected: List<Int>) {
        mSelected.clear()
        mSelected.addAll(selected)
        adapter?.notifyDataSetChanged()
        mListener?.invoke(duration)
    }

    fun setOnSelectedListener(listener: (List<Pair<Int, Int>>) -> Unit) {
        mListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = true

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val child = findChildViewUnder(e.x, e.y)
        val position = if (child == null) NO_POSITION else getChildAdapterPosition(child)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                if (position == NO_POSITION) return true
                mDragSelect = !mSelected.contains(position)
                mLastPosition = NO_POSITION
                mark(position)
            }
            MotionEvent.ACTION_MOVE -> if (position != NO_POSITION) mark(position)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mLastPosition = NO_POSITION
        }
        return true
    }

    private fun mark(position: Int) {
        if (position == mLastPosition) return
        mLastPosition = position
        if (mDragSelect) mSelected.add(position) else mSelected.remove(position)
        adapter?.notifyItemChanged(position)
        mListener?.invoke(duration)
    }
}
