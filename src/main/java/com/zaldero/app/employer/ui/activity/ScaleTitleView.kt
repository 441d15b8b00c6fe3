/*
 * Pager title that scales between mMinScale and full size as its page enters or leaves, on top of
 * the inherited colour change, and that is bold only while selected.
 */
package com.zaldero.app.employer.ui.activity

import android.content.Context
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 自定义导航-缩放渐变
 */
class ScaleTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    var mMinScale = 0.9f//默认值

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With the default 0.9 and enterPercent 0.5, the scale is 0.9 + 0.1 × 0.5 = 0.95, and it
        // reaches 1.0 when the page has fully entered.
        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // Mirror of onEnter: leavePercent 0.5 gives 1.0 − 0.1 × 0.5 = 0.95, ending at mMinScale
        // when the page has fully left.
        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent//1.0f是缩放的度量，不要改变数值
        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent//1.0f是缩放的度量，不要改变数值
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
