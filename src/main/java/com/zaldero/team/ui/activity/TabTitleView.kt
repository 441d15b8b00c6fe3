/*
 * A MagicIndicator tab title that keeps the library's colour fade and also scales with page
 * scrolling: it grows toward full size as its page enters and shrinks toward mMinScale as it
 * leaves. The selected title is drawn bold and deselected titles return to normal weight.
 */
package com.zaldero.team.ui.activity

import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TabTitleView(activity: BaseActivity) : ColorTransitionPagerTitleView(activity) {

    var mMinScale = 0.9f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Scale grows linearly from mMinScale to 1. With mMinScale 0.9 and enterPercent 0.5, the
        // scale is 0.9 + 0.1 × 0.5 = 0.95, and a full entry gives 1.
        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This mirrors onEnter. A leavePercent of 0 keeps the scale at 1, 0.5 gives 0.95 and 1
        // gives mMinScale.
        scaleX = (mMinScale - 1) * leavePercent + 1
        scaleY = (mMinScale - 1) * leavePercent + 1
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
