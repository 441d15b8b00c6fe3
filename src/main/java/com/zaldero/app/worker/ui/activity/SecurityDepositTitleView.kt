/*
 * A tab title view that grows toward full size as its page scrolls in and shrinks as it scrolls
 * out. It shows bold text while selected. The ColorTransitionPagerTitleView base blends between
 * the two colours. The navigator calls onEnter and onLeave during scrolling, and onSelected and
 * onDeselected when a page settles.
 */
package com.zaldero.app.worker.ui.activity

import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SecurityDepositTitleView(private val activity: SecurityDepositActivity) : ColorTransitionPagerTitleView(activity) {

    /**
     * This is the smallest scale an unselected title shrinks to, so 0.9 means 90% of full size.
     */
    var mMinScale = 0.9f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // For example, an enterPercent of 0 gives 0.9, 0.5 gives 0.95 and 1 gives 1.0.
        scaleX = (mMinScale + (1.0f - mMinScale) * enterPercent)
        scaleY = (mMinScale + (1.0f - mMinScale) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This mirrors onEnter: a leavePercent of 0 gives 1.0 and 1 gives mMinScale.
        scaleX = (1.0f + (mMinScale - 1.0f) * leavePercent)
        scaleY = (1.0f + (mMinScale - 1.0f) * leavePercent)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setBold()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setNormal()
    }

}
