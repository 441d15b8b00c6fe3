/*
 * Shows community lists as swipeable tabs, with a pager of CommunityListFragment pages driven by a
 * MagicIndicator title strip. init sets the action bar title for employers and then builds the
 * tabs. Both the fragment list and the title array depend on the same isCommissioner check, so
 * they stay aligned by position. The navigator reads its count and titles from the same
 * TabAdapter, and ViewPagerHelper.bind keeps the strip and the pager in step.
 */
package com.zaldero.app.ui.activity.community

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.lanlavio.app.R
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.ui.viewmodel.CommunityListViewModel
import kotlinx.android.synthetic.main.activity_community_list.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CommunityListActivity :  BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(CommunityListViewModel::class.java) }

    /**
     * Each page is created lazily from an index argument from 0 to 3, and index 0 is put into the
     * pager only for commissioners.
     */
    private val mCreateChatFragment by lazy { CommunityListFragment.getInstance(0) }
    private val mMyChatFragment by lazy { CommunityListFragment.getInstance(1) }
    private val mNearbyChatFragment by lazy { CommunityListFragment.getInstance(2) }
    private val mTypeChatFragment by lazy { CommunityListFragment.getInstance(3) }


    override fun getContentView(): Int = R.layout.activity_community_list
    override fun getStatusBarColor() = R.color.color_f5

    override fun initListener() {
        action_bar.setOnBackClickListener { finish() }
    }


    override fun init() {
        // Only the employer role replaces the action bar title; other roles keep whatever title
        // the layout gives.
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) action_bar.setTitle("附近可发活的群")

        initTab()
    }


    private fun initTab() {
        vp_content.isScrollable(true)
        // The default order is my, nearby, type; inserting the create fragment at position 0
        // shifts the others by one, so a commissioner sees four pages and everyone else sees
        // three.
        val fragmentList = mutableListOf<BaseFragment>(
            mMyChatFragment,
            mNearbyChatFragment,
            mTypeChatFragment
        )
        if (AppManager.mUser?.isCommissioner == true) {
            // only commissioners get the create tab
            fragmentList.add(0, mCreateChatFragment)
        }
        // The spread array supplies the page titles, and getPageTitle(index) reads them by
        // position, so its order and length must match fragmentList.
        val fragmentAdapter = TabAdapter(
            supportFragmentManager,
            fragmentList,
            *if (AppManager.mUser?.isCommissioner == true) mViewModel.mCommissionerTabs else mViewModel.mUserTabs
        )
        // A limit equal to the page count keeps every page attached once created, so swiping
        // between tabs does not tear fragments down and rebuild them.
        vp_content.offscreenPageLimit = fragmentList.size
        vp_content.adapter = fragmentAdapter

        val navigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles across the full width in proportion to getTitleWeight.
        navigator.isAdjustMode = true
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = fragmentAdapter.count
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = object : ColorTransitionPagerTitleView(mContext) {
                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Scale moves linearly from mMinScale to 1.0 as the title enters; for
                        // example, enterPercent 0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // This mirrors onEnter, shrinking from 1.0 back to 0.9 as leavePercent
                        // goes from 0 to 1.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Bold marks the selected title, and onDeselected restores normal weight,
                        // so only one title is bold at a time.
                        setBold()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setNormal()
                    }

                }
                colorTransitionPagerTitleView.normalColor = color(R.color.color_59)
                colorTransitionPagerTitleView.selectedColor = color(R.color.color_1f)
                colorTransitionPagerTitleView.text = fragmentAdapter.getPageTitle(index)
                colorTransitionPagerTitleView.textSize = 16F
                // Clicking a title only moves the pager, and the bound helper then carries the
                // change back to the strip.
                colorTransitionPagerTitleView.setOnClickListener { vp_content.currentItem = index }
                return colorTransitionPagerTitleView

            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (30dp), whatever the title width; it is
                // 2dp tall with rounded ends and sits 4dp above the bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 30.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_ffcf00))
                return indicator
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                //这里定义权重
                fragmentList.size
                // Every title gets the same weight of 1.0, so in adjust mode each tab takes an
                // equal share of the width.
                return 1.0f
            }
        }


        lay_motion_center.navigator = navigator
        // Binding after the navigator is assigned routes the pager's scroll and selection events
        // to the strip, which drives the onEnter and onLeave scaling above.
        ViewPagerHelper.bind(lay_motion_center, vp_content)
    }


}
