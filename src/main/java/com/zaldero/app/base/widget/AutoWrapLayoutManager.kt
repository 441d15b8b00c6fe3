/*
 * Lays RecyclerView items out left to right and moves to a new row when the next item would pass
 * the parent width, as a flow layout does. Every item is added and placed again on each layout
 * pass.
 */
package com.zaldero.app.base.widget

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class AutoWrapLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        detachAndScrapAttachedViews(recycler)
        val parentWidth = width
        val itemCount = itemCount
        // 当前子项的left和top值
        var left = 0
        var top = 0
        var lineHeight = 0
        for (index in 0 until itemCount) {
            val view = recycler.getViewForPosition(index)
            addView(view) // 添加子项
            measureChildWithMargins(view, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(view)
            val childHeight = getDecoratedMeasuredHeight(view)

            val width = left + childWidth
            // 当前行装不下，则将其换行
            if (width > parentWidth && left > 0) {
                left = 0
                top += if (lineHeight == 0) {
                    childHeight
                } else {
                    lineHeight
                }
                lineHeight = childHeight
                layoutDecorated(view, left, top, left + childWidth, top + childHeight)
            } else {
                layoutDecorated(view, left, top, width, top + childHeight)
                lineHeight = max(lineHeight, childHeight)
            }
            left += childWidth
        }
    }
}
