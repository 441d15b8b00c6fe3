/*
 * Lays out picture cells itself instead of using a stock layout. setAdapter makes one ImageView
 * per picture, sets mColumns and lets the adapter load each image and handle its tap; onMeasure
 * then works out one square cell size and the height; onLayout places children row by row from
 * mColumns and the mCellSize that onMeasure stored, so it relies on measuring having run first.
 */
package com.zaldero.app.forum.weiget.nine_grid_view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.weldatro.framework.extends_.toDp

/**
 * Up to nine pictures in a grid: one picture alone at two thirds of the width, four in two rows
 * of two, any other count in rows of three.
 */
class NineGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * Gap in pixels between cells, used both across and down.
     */
    private val mSpacing = 4.toDp()
    private var mAdapter: NineGridViewAdapter? = null
    private var mColumns = 3
    private var mCellSize = 0

    fun setAdapter(adapter: NineGridViewAdapter) {
        mAdapter = adapter
        removeAllViews()
        // Pictures past the ninth get no view, so tap indexes stay between 0 and 8.
        val infos = adapter.imageInfo.take(MAX_COUNT)
        mColumns = when (infos.size) {
            1 -> 1
            4 -> 2
            else -> 3
        }
        infos.forEachIndexed { index, info ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each listener captures its own index, which the adapter uses as the start position
            // in the viewer.
            imageView.setOnClickListener { adapter.onImageItemClick(index) }
            addView(imageView)
            adapter.onDisplayImage(imageView, info)
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val count = childCount
        if (count == 0) {
            setMeasuredDimension(width, 0)
            return
        }
        val inner = width - paddingLeft - paddingRight
        // With 300 px inside and a 12 px gap, one picture gets 200 px; any other count gets (300 −
        // 24) / 3 = 92 px, so a 2 × 2 grid uses three-column cells.
        mCellSize = if (count == 1) inner * 2 / 3 else (inner - 2 * mSpacing) / 3
        // Rounds up: 5 pictures in 3 columns gives (5 + 2) / 3 = 2 rows.
        val rows = (count + mColumns - 1) / mColumns
        val cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY)
        for (i in 0 until count) getChildAt(i).measure(cellSpec, cellSpec)
        setMeasuredDimension(width, rows * mCellSize + (rows - 1) * mSpacing + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            // Row-major: with 3 columns, index 4 goes to column 1 of row 1.
            val left = paddingLeft + (i % mColumns) * (mCellSize + mSpacing)
            val top = paddingTop + (i / mColumns) * (mCellSize + mSpacing)
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize)
        }
    }

    companion object {
        private const val MAX_COUNT = 9
    }
}
