package com.weldatro.framework.extends_

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

fun RecyclerView.initLinearLayoutManager(orientation: Int = RecyclerView.VERTICAL): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, false)
    return this
}

fun RecyclerView.initGridLayoutManager(
    spanCount: Int,
    spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null
): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount).apply {
        spanSizeLookup?.let { this.spanSizeLookup = it }
    }
    return this
}

/**
 * Turns nested scrolling off, so the list scrolls with the page around it.
 */
fun RecyclerView.setNestedScrollingEnabled(): RecyclerView {
    isNestedScrollingEnabled = false
    return this
}

/**
 * Offsets for each item from its adapter position.
 */
fun RecyclerView.addItemDecoration(offset: (Int) -> Rect): RecyclerView {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(offset(parent.getChildAdapterPosition(view)))
        }
    })
    return this
}

/**
 * The same offsets for every item.
 */
fun RecyclerView.addItemDecoration(rect: Rect): RecyclerView {
    return addItemDecoration { Rect(rect) }
}

fun RecyclerView.addItemDecoration(left: Int, top: Int, right: Int, bottom: Int): RecyclerView {
    return addItemDecoration(Rect(left, top, right, bottom))
}

/**
 * Stops the change animation, so a refreshed row does not flash.
 */
fun RecyclerView.removeDefaultAnimator(): RecyclerView {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    return this
}
