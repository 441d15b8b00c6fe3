/*
 * Shows three order screens as pages under a custom tab strip, opening on the page given by the
 * intent's type extra. initTab builds the fragments and adapter for the pager, then a
 * CommonNavigator whose titles scale and turn bold with selection and whose line indicator follows
 * swipes. ViewPagerHelper ties the strip to the pager's scroll events. A page change listener
 * reloads the live list in the view model each time the third page is selected.
 */
package com.zaldero.app.employer.ui.activity.send_order

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.send_order.InstantOrderFragment
import com.zaldero.app.employer.ui.fragment.send_order.LiveOrderFragment
import com.zaldero.app.employer.ui.fragment.send_order.ShortOrderFragment
import com.zaldero.app.employer.ui.viewmodel.LiveListViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ShortLiveOrderActivity : BaseFloatActivity() {

    private val mViewModel by lazy {
        createViewModel(
            LiveListViewModel::class.java
        )
    }
    /**
     * A missing extra gives 0, the first tab; ViewPager's setCurrentItem clamps values outside
     * 0..2 to the nearest page.
     */
    private val mType by lazy { intent.getIntExtra("type", 0) }

    override fun getContentView(): Int {
        return R.layout.activity_employer_short_live_order
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<NoScrollViewPager>(R.id.vp_content).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position 2 is the third fragment, LiveOrderFragment. The list is requested again
                // on every selection, using the area code DataManager holds at that moment.
                if(position == 2)
                    mViewModel.getWorldVoiceList(mContext,DataManager.location.area_code)
            }
        })
    }

    override fun init() {
        findViewById<NoScrollViewPager>(R.id.vp_content).isScrollable(true)

        initTab()

        // This must run after initTab: ViewPager ignores setCurrentItem while it has no adapter or
        // the adapter is empty.
        findViewById<NoScrollViewPager>(R.id.vp_content).setCurrentItem(mType)
    }

    /**
     * Listed in the same order as the fragments in initTab: instant, hall, live.
     */
    private val mTitles = arrayOf("即时招工", "招工大厅", "直播招工")

    private fun initTab() {
        val fragments:MutableList<BaseFragment> = mutableListOf(
            InstantOrderFragment(),
            ShortOrderFragment(),
            LiveOrderFragment()
        )

        val tabAdapter = TabAdapter(supportFragmentManager, fragments, *mTitles)
        // A limit of 3 with only 3 pages keeps every fragment created, so switching tabs does not
        // tear down a page.
        findViewById<NoScrollViewPager>(R.id.vp_content).offscreenPageLimit = fragments.size
        findViewById<NoScrollViewPager>(R.id.vp_content).adapter = tabAdapter

        val navigator = CommonNavigator(mContext)
        // Titles passed over during a multi-tab jump also get onEnter and onLeave progress, so the
        // tabs in between scale as well.
        navigator.skimOver = true

        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabAdapter.count
            }

            override fun getTitleView(ctx: Context, index: Int): IPagerTitleView {
                val titleView =
                    object : ColorTransitionPagerTitleView(mContext) {
                        // This is the scale a title shrinks to when not selected; onEnter and
                        // onLeave move it between this value and 1.0.
                        var mMinScale = 0.9f

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {   // 滑动的时候
                            super.onEnter(index, totalCount, enterPercent, leftToRight)
                            // For example, an enterPercent of 0.5 gives 0.9 + 0.1 × 0.5 = 0.95,
                            // and 1.0 reaches full size.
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
                            // This mirrors onEnter: a leavePercent of 1.0 gives 1.0 − 0.1 = 0.9,
                            // back to the minimum.
                            scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                            scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                        }

                        override fun onSelected(index: Int, totalCount: Int) {// 选中
                            super.onSelected(index, totalCount)
                            // The weight change is separate from the colour transition that super
                            // handles.
                            setBold()
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {// 没有选中
                            super.onDeselected(index, totalCount)
                            setNormal()
                        }
                    }

                titleView.normalColor = this@ShortLiveOrderActivity.color(R.color.color_59)
                titleView.selectedColor = this@ShortLiveOrderActivity.color(R.color.color_1f)
                titleView.text = tabAdapter.getPageTitle(index)
                titleView.textSize = 16F
                // Tapping a title moves the pager, and the ViewPagerHelper binding then drives the
                // strip's selection and indicator.
                titleView.setOnClickListener {
                    findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = index
                }

                return titleView
            }

            override fun getIndicator(ctx: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(ctx)
                // EXACTLY mode draws the fixed 15dp lineWidth instead of matching the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 15.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                // The leading edge accelerates while the trailing edge decelerates, so the line
                // stretches mid-swipe and shrinks on arrival.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(this@ShortLiveOrderActivity.color(R.color.color_1f))
                return indicator
            }
        }

        findViewById<MagicIndicator>(R.id.lay_motion_center).navigator = navigator
        // This forwards the pager's scroll, selection and state callbacks to the indicator;
        // without it the strip would not follow swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.lay_motion_center), findViewById<NoScrollViewPager>(R.id.vp_content))
    }
}
