/*
 * Hosts a recruitment screen with one pager page, a LiveFindOrderHallFragment, under a tab strip
 * built with MagicIndicator. init copies the area code and live room id from the launching intent
 * into the view model. It then calls initTab, which wires a TabAdapter to vp_content and a
 * CommonNavigator to lay_motion_center. ViewPagerHelper keeps the two in step. Titles scale and
 * change weight as the pager scrolls, and a returning result with request code 5 and RESULT_OK is
 * passed on to this screen's caller before it closes.
 */
package com.zaldero.app.live.ui.activity

import android.content.Context
import android.content.Intent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.fragment.LiveFindOrderHallFragment
import com.zaldero.app.live.ui.viewmodel.LiveSubstituteRecruitmentViewModel
import kotlinx.android.synthetic.main.activity_live_substitute_recruitment.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class LiveSubstituteRecruitmentActivity:BaseFloatActivity() {
    /**
     * Passed to TabAdapter in order with the fragment list; the single entry labels the single
     * page.
     */
    private val mTitles = arrayOf("找活大厅")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5 with RESULT_OK is forwarded: this activity reports OK to its own
        // caller and closes. Any other result does nothing beyond the base call.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    private val mViewModel by lazy { createViewModel(LiveSubstituteRecruitmentViewModel::class.java) }
    override fun getContentView() = R.layout.activity_live_substitute_recruitment

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun init() {
        vp_content.isScrollable(true)
        // Missing extras become empty strings, so the view model never receives null. Both values
        // are set before initTab creates the page fragment.
        mViewModel.mAreaCode = intent.getStringExtra("areaCode")?:""
        mViewModel.mLiveRoomId = intent.getStringExtra("liveRoomId")?:""

        initTab()
    }

    private fun initTab() {
        val fragments = mutableListOf<BaseFragment>(
            LiveFindOrderHallFragment()
        )

        val tabAdapter = TabAdapter(supportFragmentManager, fragments, *mTitles)
        // With one fragment this is 1, so every page stays alive once created.
        vp_content.offscreenPageLimit = fragments.size
        vp_content.adapter = tabAdapter

        // Adjust mode spreads the titles across the strip's width. Skim-over lets titles passed
        // over during a jump also get onEnter and onLeave calls.
        val commonNavigator = CommonNavigator(mContext).apply {
            isAdjustMode = true
            isSkimOver = true
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabAdapter.count
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // Title scales between mMinScale and full size while the pager scrolls
                val titleView = object : ColorTransitionPagerTitleView(mContext) {
                    // Scale of a title that is fully left; a selected title is at 1.0.
                    var mMinScale = 0.9f

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Grows linearly from mMinScale to 1.0: with 0.9 and enterPercent 0.5 the
                        // scale is 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // Mirror of onEnter, shrinking from 1.0 toward mMinScale: leavePercent 0.5
                        // gives -0.1 × 0.5 + 1 = 0.95, and leavePercent 1 gives 0.9.
                        scaleX = (mMinScale - 1.0f) * leavePercent + 1.0f
                        scaleY = (mMinScale - 1.0f) * leavePercent + 1.0f
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Weight changes only on selection; the color transition comes from the
                        // super calls.
                        setBold()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setNormal()
                    }
                }.apply {
                    normalColor = color(R.color.color_59)
                    selectedColor = color(R.color.color_1f)
                    text = tabAdapter.getPageTitle(index)
                    textSize = 16f
                    // Tapping a title moves the pager, and the indicator follows through the
                    // ViewPagerHelper binding.
                    setOnClickListener {
                        vp_content.setCurrentItem(index)
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at the fixed 15dp lineWidth instead of the
                    // title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    yOffset = 4.toDp().toFloat()
                    lineHeight = 2.toDp().toFloat()
                    lineWidth = 15.toDp().toFloat()
                    roundRadius = 2.toDp().toFloat()
                    // Separate interpolators for the line's two ends make them move at different
                    // rates during a scroll.
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(color(R.color.color_1f))
                }
            }
        }
        lay_motion_center.navigator = commonNavigator
        // Forwards vp_content's scroll and selection events to lay_motion_center, which drive
        // onEnter, onLeave and the indicator. This must come after the navigator is assigned.
        ViewPagerHelper.bind(lay_motion_center, vp_content)
    }
}
