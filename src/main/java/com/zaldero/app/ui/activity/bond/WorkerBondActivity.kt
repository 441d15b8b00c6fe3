/*
 * Shows three OrderListFragment pages (built with 1, 2 and 3) in a swipeable pager under a tab
 * strip. init makes the pager scrollable and then calls initTab. initTab gives the pager a
 * TabAdapter, builds a navigator with scaling, bolding titles and a short underline, and binds the
 * strip to the pager so swipes and taps stay in sync. Fragments and titles are paired by position,
 * so the two lists must keep the same order.
 */
package com.zaldero.app.ui.activity.bond

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.lanlavio.app.R
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.employer.ui.fragment.home.order.OrderListFragment
import kotlinx.android.synthetic.main.activity_worker_bond.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class WorkerBondActivity : BaseFloatActivity() {

    /**
     * Built once per activity instance; the page at position i is labelled by mTitles[i].
     */
    private val mFragments: List<BaseFragment> =
        mutableListOf(
            OrderListFragment.getInstance(1),
            OrderListFragment.getInstance(2),
            OrderListFragment.getInstance(3)
        )

    /**
     * Tab labels, in the same order as mFragments.
     */
    private val mTitles = arrayOf(
        "占用中",
        "待支付",
        "退还中"
    )


    override fun init() {
        vp_bond_content.isScrollable(true)

        initTab()
    }

    override fun initListener() {
    }

    override fun getContentView() = R.layout.activity_worker_bond


    fun initTab() {
        val tabAdapter = TabAdapter(supportFragmentManager, mFragments, *mTitles)
        // With three pages a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild the lists.
        vp_bond_content.offscreenPageLimit = mFragments.size
        vp_bond_content.adapter = tabAdapter

        val commonNavigator = CommonNavigator(this)
        // Adjust mode shares the strip width among the tabs; skim-over also sends enter/leave
        // progress to titles passed over during a jump.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = tabAdapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Title that scales between mMinScale and full size while the pager scrolls
                val scalePagerTitleView = object : ColorTransitionPagerTitleView(mActivity) {

                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Grows from mMinScale to full size as the tab enters; at enterPercent 0.5
                        // the scale is 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // Mirrors onEnter: leavePercent 0 gives 1.0 and leavePercent 1 gives 0.9,
                        // so the leaving and entering titles cross-fade in size.
                        scaleX = (mMinScale - 1.0f) * leavePercent + 1.0f
                        scaleY = (mMinScale - 1.0f) * leavePercent + 1.0f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        // Bold only marks the current tab, so it must be cleared when the tab
                        // loses selection.
                        setNormal()
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        setBold()
                    }

                }
                scalePagerTitleView.apply {
                    normalColor = color(R.color.color_59)
                    selectedColor = color(R.color.color_1f)
                    text = tabAdapter.getPageTitle(index)
                    textSize = 16f
                    // A tap only moves the pager; the binding below then drives the title and
                    // indicator updates.
                    setOnClickListener {
                        vp_bond_content.currentItem = index
                    }
                }
                return scalePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.apply {
                    // MODE_EXACTLY draws the line at lineWidth rather than at the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    yOffset = 4.toDp().toFloat()
                    lineHeight = 2.toDp().toFloat()
                    lineWidth = 15.toDp().toFloat()
                    roundRadius = 2.toDp().toFloat()
                    // The start edge accelerates and the end edge decelerates, so the line
                    // stretches and then shrinks as it moves between tabs.
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(color(R.color.color_ffcf00))
                }
                return indicator
            }
        }
        bond_magicindicator.navigator = commonNavigator

        // Forwards the pager's scroll and selection events to the strip; without it the titles
        // would not follow swipes.
        ViewPagerHelper.bind(bond_magicindicator, vp_bond_content)
    }
}
