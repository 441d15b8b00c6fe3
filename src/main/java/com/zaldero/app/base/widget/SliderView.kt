/*
 * Shows a row of 48 equal cells that the user selects by tapping or dragging, keeping the chosen
 * indices in mSelectedPosition and mirroring them in each cell's selected state. A press anchors
 * the gesture at a cell, each move selects or clears the span from the anchor to the current cell,
 * and a gesture that stays on its anchor toggles one cell on release. Release or cancel reports
 * runs of consecutive cells, then the index list, and detaches the magnifier.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R

/**
 * 滑动选择控件
 *
 * 集成自定义放大镜功能
 */
class SliderView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Each cell gets its own state drawable and weight 1 at zero width, so the 48 split the row
     * equally; the 2dp left gap on all but the first means a touch between two cells matches none.
     */
    init {
        for (i in 0 until 48) {
            val view = ShapeTextView(context)
            view.background = createBackground()
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT)
            params.weight = 1f
            if (i != 0) {
                params.leftMargin = 2.toDp()
            }
            addView(view, params)
        }
    }

    /**
     * 是否可以拖动
     */
    private var isTouch = false

    /**
     * 初始点
     */
    private var mDownPointX = 0f
    /**
     * Anchor cell of the current gesture, or -1 between gestures; if the press missed every cell,
     * the first cell reached while moving becomes the anchor.
     */
    private var mDownPosition = -1

    /**
     * 当前位置
     */
    private var mMovePosition = -1

    private var mListener: (((List<Pair<Int, Int>>?) -> Unit))? = null

    private val mSelectedPosition = ArrayList<Int>()

    private var mMagnifierView: SliderMagnifierView? = null

    /**
     * Gets mSelectedPosition itself, sorted only when mListener is set, because getDuration is
     * evaluated solely as the argument of mListener's call just before.
     */
    private var mPositionListener: ((List<Int>)-> Unit)? = null

    /**
     * With isTouch false, events take LinearLayout's default path; otherwise every event of the
     * gesture is consumed, early returns included.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouch) {
            return super.onTouchEvent(event)
        }
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownPointX = event.rawX
                val index = findTouchView(event.rawX.toInt(), event.rawY.toInt())
                if (index != -1) {
                    mDownPosition = index
                }
                mMagnifierView?.attachToView()
                mMagnifierView?.change(this, event.rawX, event.y, index)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                val onScreen = IntArray(2)
                getLocationOnScreen(onScreen)
                val index = findTouchView(x, y)
                if (index != -1) {
                    if (mDownPosition == -1) {
                        mDownPosition = index
                    }
                    mMovePosition = index
                    // Direction comes from raw x against the press point, so a move counts only
                    // when its cell lies past the anchor on the side the finger travelled.
                    val isRight = event.rawX > mDownPointX
                    if (isRight) {
                        if (mMovePosition <= mDownPosition) {
                            return true
                        }
                    } else {
                        if (mMovePosition >= mDownPosition) {
                            return true
                        }
                    }
                    // Example: anchor 5 dragged right to cell 9 selects 5 to 9; anchor 5 dragged
                    // left to cell 2 clears 2 to 5, the anchor included.
                    val startPoint = mMovePosition.coerceAtMost(mDownPosition)
                    val endPoint = mMovePosition.coerceAtLeast(mDownPosition)
                    if (startPoint == endPoint) {
                        return true
                    }
                    for (position in startPoint..endPoint) {
                        if (isRight) {
                            if (!mSelectedPosition.contains(position)) {
                                getChildAt(position).isSelected = true
                                mSelectedPosition.add(position)
                            }
                        } else {
                            if (mSelectedPosition.contains(position)) {
                                getChildAt(position).isSelected = false
                                mSelectedPosition.remove(position)
                            }
                        }
                    }
                }
                mMagnifierView?.change(this, event.rawX, event.y, index)
            }
            MotionEvent.ACTION_UP -> {
                // No recorded move, or a last move back on the anchor, counts as a tap that flips
                // the cell under the release point.
                val startEndPosition = mMovePosition.coerceAtMost(mDownPosition)
                val endPoint = mMovePosition.coerceAtLeast(mDownPosition)
                if (mMovePosition == -1 || (startEndPosition == endPoint)) {
                    val index = findTouchView(event.rawX.toInt(), event.rawY.toInt())
                    if (index != -1) {
                        val view = getChildAt(index)
                        if (view.isSelected) {
                            view.isSelected = false
                            mSelectedPosition.remove(index)
                        } else {
                            view.isSelected = true
                            mSelectedPosition.add(index)
                        }
                    }
                }
                mDownPosition = -1
                mMovePosition = -1
                mMagnifierView?.removeToView()
                mListener?.invoke(getDuration())
                mPositionListener?.invoke(mSelectedPosition)
            }
            // Cancel skips the tap toggle; spans changed during moves keep their state, and both
            // listeners still fire.
            MotionEvent.ACTION_CANCEL -> {
                mDownPosition = -1
                mMovePosition = -1
                mMagnifierView?.removeToView()
                mListener?.invoke(getDuration())
                mPositionListener?.invoke(mSelectedPosition)
            }
        }
        return true
    }

    /**
     * The selected entry must be added before the empty state set, because a StateListDrawable
     * uses the first matching entry and the empty set matches every state.
     */
    private fun createBackground(): StateListDrawable {
        val drawable = StateListDrawable()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        val color = context.color(R.color.color_f0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gradientDrawable.color = ColorStateList.valueOf(color)
        } else {
            gradientDrawable.setColor(color)
        }
        val selectDrawable = GradientDrawable()
        selectDrawable.shape = GradientDrawable.RECTANGLE
        val selectColor = context.color(R.color.color_1890ff)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectDrawable.color = ColorStateList.valueOf(selectColor)
        } else {
            selectDrawable.setColor(selectColor)
        }
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        drawable.addState(intArrayOf(), gradientDrawable)
        return drawable
    }

    /**
     * Returns the first child whose on-screen horizontal span, edges included, holds x, using
     * measured widths; y is not compared, and -1 means no match.
     */
    private fun findTouchView(x: Int, y: Int): Int {
        val count = childCount
        if (count > 0) {
            for (index in 0 until count) {
                val child = getChildAt(index)
                val onScreen = IntArray(2)
                child.getLocationOnScreen(onScreen)
                val left = onScreen[0]
                val top = onScreen[1]
                val right = left + child.measuredWidth
                val bottom = top + child.measuredHeight
                val isX = left <= x && x <= right
                if (isX) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Sorts the selection in place and walks it run by run, each pass starting one past the
     * previous run's end. Example: [8, 1, 2, 7, 3] becomes [1, 2, 3, 7, 8] and yields [(1, 3), (7,
     * 8)]; an empty selection gives null.
     */
    private fun getDuration(): List<Pair<Int, Int>>? {
        return if (mSelectedPosition.isNotEmpty()) {
            mSelectedPosition.sort()
            val list = ArrayList<Pair<Int, Int>>()
            var start = -1
            do {
                start += 1
                val end = getContinuityEnd(start)
                list.add(Pair(mSelectedPosition[start], mSelectedPosition[end]))
                start = end
            } while (end != mSelectedPosition.size-1)
            list
        } else {
            null
        }
    }

    /**
     * 返回从 position 开始的连续区间中最后一个元素的下标
     */
    private fun getContinuityEnd(position: Int): Int {
        // Returns a list index, not a value. For [1, 2, 3, 7, 8], position 0 stops at index 2
        // because 3 + 1 is not 7, and position 3 runs to the end, returning 4.
        var i = position
        if (i < mSelectedPosition.size) {
            var end = i
            do {
                i++
                val item = end + 1
                if (item <= mSelectedPosition.lastIndex) {
                    if ((mSelectedPosition[end] + 1) != mSelectedPosition[item]) {
                        return end
                    }
                    end = item
                }
            } while (i < mSelectedPosition.size)
            i = end
        }
        return i
    }

    /**
     * Replaces the selection and syncs every cell's selected state to it without calling any
     * listener; indices with no matching cell stay in the list.
     */
    fun init(list: List<Int>) {
        mSelectedPosition.clear()
        mSelectedPosition.addAll(list)
        val childCount = childCount
        if (childCount > 0) {
            for (p in 0 until childCount) {
                getChildAt(p).isSelected = mSelectedPosition.contains(p)
            }
        }
    }

    fun setMagnifier(magnifierView: SliderMagnifierView) {
        mMagnifierView = magnifierView
    }

    fun setOnChangeListener(listener: (List<Pair<Int, Int>>?) -> Unit, positionListener: (List<Int>)-> Unit) {
        mListener = listener
        mPositionListener = positionListener
    }

    /**
     * Returns the backing list itself, so edits made through it change the selection without
     * updating the cells.
     */
    fun getSelected(): MutableList<Int> {
        return mSelectedPosition
    }
}
