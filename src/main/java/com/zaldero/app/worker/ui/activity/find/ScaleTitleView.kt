/*
 * Extends the color-fading tab title so it also grows toward full size while it is entered,
 * shrinks to mMinScale while it is left, and shows bold text only while selected.
 */
package com.zaldero.app.worker.ui.activity.find

import android.content.Context
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTitleView(context: Context) :ColorTransitionPagerTitleView(context) {
    /**
     * 最小缩放比例
     */
    var mMinScale:Float = 0.9f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Linear from mMinScale to 1: at the default 0.9 and an enterPercent of 0.5, the scale is
        // 0.95.
        scaleX = mMinScale + (1.0f-mMinScale)*enterPercent
        scaleY = mMinScale + (1.0f-mMinScale)*enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // The mirror of onEnter, from 1 down to mMinScale; a leavePercent of 0.5 also gives 0.95.
        scaleX = 1f + (mMinScale - 1.0f)*leavePercent
        scaleY = 1f + (mMinScale - 1.0f)*leavePercent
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
