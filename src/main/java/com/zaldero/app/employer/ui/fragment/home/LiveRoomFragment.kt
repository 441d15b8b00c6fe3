/*
 * Builds the tabbed pager of live-room lists shown inside the live-room sheet. init starts the
 * region request, and the observer registered in initListener passes the result to initTab.
 * initTab creates one list page for all rooms plus one per region and binds a scrolling tab strip
 * with an animated underline to the pager. initTab looks up the pager and the indicator through
 * requireView(), so it only works once the view exists. Tab titles are read back from the pager
 * adapter, so tab order always matches page order.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.dialog.LiveRoomDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class LiveRoomFragment : BaseFragment() {
    // The sheet is the parent this page is added to, found again when both are re-created.
    val dialog: LiveRoomDialog get() = requireParentFragment() as LiveRoomDialog
    /**
     * Created lazily, so the first access in initListener's observe call is what creates the view
     * model.
     */
    private val mViewModel by lazy { createViewModel(FindOrderFromLiveViewModel::class.java) }
    override fun getContentView() = R.layout.fragment_employer_live_room

    override fun initListener() {
        // Bound to this fragment's lifecycle; a null result becomes an empty list, which leaves
        // only the all-rooms tab. Each new emission rebuilds the pages, the pager adapter and the
        // navigator.
        mViewModel.mLiveRegion.observe(this) {
            initTab(it?.toMutableList() ?: mutableListOf())
        }
    }

    override fun init() {
        requireView().findViewById<NoScrollViewPager>(R.id.vp_content).isScrollable(true)
        // The result is not returned here; it reaches initTab through the mLiveRegion observer.
        mViewModel.getLiveRegion()
    }

    private fun initTab(list: MutableList<LiveRegionBean>) {
        // Position 0 is always the all-rooms page with an empty region code, which the list page
        // sends as no region filter; two regions give three pages.
        val mFragments = mutableListOf<BaseFragment>(LiveRoomListFragment.getInstance(dialog, ""))
        val mTitles = mutableListOf("所有房间")
        list.forEach {
            mFragments.add(LiveRoomListFragment.getInstance(dialog, it.adCode ?: ""))
            mTitles.add(it.name ?: "")
        }

        // The titles are spread as varargs in the same order as the fragments, so page i gets
        // title i.
        val adapter = TabAdapter(childFragmentManager!!, mFragments, *mTitles.toTypedArray())
        // The limit equals the page count, so every list page is created up front and none is
        // destroyed on swipe; with 3 pages, all 3 load their lists at once.
        requireView().findViewById<NoScrollViewPager>(R.id.vp_content).offscreenPageLimit = mFragments.size
        requireView().findViewById<NoScrollViewPager>(R.id.vp_content).adapter = adapter

        val commonNavigator = CommonNavigator(mContext)
        // With adjust mode off, tabs keep their text width and the strip scrolls rather than
        // splitting the screen evenly; skim-over lets titles passed during a jump get enter and
        // leave callbacks.
        commonNavigator.isAdjustMode = false
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Tied to the pager adapter so the tab count cannot drift from the page count.
                return adapter.count
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                // Title scales with the swipe progress and is bold while selected
                val commonPagerTitleView = object : ColorTransitionPagerTitleView(mContext) {
                    // Scale of an unselected title; the selected title grows from this to full
                    // size.
                    var mMinScale = 0.9f

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Linear from 0.9 to 1.0; enterPercent 0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // Mirror of onEnter; leavePercent 0.5 gives −0.1 × 0.5 + 1 = 0.95, and 1.0
                        // returns it to 0.9.
                        scaleX = (mMinScale - 1.0f) * leavePercent + 1.0f
                        scaleY = (mMinScale - 1.0f) * leavePercent + 1.0f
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
                // The parent title view blends between these two colours as the swipe progresses.
                commonPagerTitleView.normalColor = color(R.color.color_9e)
                commonPagerTitleView.selectedColor = color(R.color.color_1f)
                commonPagerTitleView.text = adapter.getPageTitle(position)
                commonPagerTitleView.textSize = 18f

                // Tapping a tab moves the pager, and the bound indicator follows through the
                // pager's own events.
                commonPagerTitleView.setOnClickListener { requireView().findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = position }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Exact mode draws a fixed 30dp line instead of one as wide as the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 30.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches and then shrinks during a swipe.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_ffcf00))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicindicator).navigator = commonNavigator

        requireView().findViewById<MagicIndicator>(R.id.magicindicator).let {
            // Forwards the pager's scroll and selection events to the indicator; the navigator has
            // to be set before this binding.
            ViewPagerHelper.bind(it, requireView().findViewById<ViewPager>(R.id.vp_content))
        }
    }

    companion object {
        fun getInstance(dialog: LiveRoomDialog): LiveRoomFragment {
            return LiveRoomFragment()
        }
    }
}
