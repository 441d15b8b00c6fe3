/*
 * Hosts three order-hall fragments in a ViewPager under a MagicIndicator tab strip, opening on the
 * tab index passed in the intent. mTitles and the fragment list are paired by position, so
 * reordering one means reordering the other. initTab builds the pager adapter first, the navigator
 * reads its count and titles, and ViewPagerHelper keeps the strip and pager in step. Selecting the
 * third page asks the view model for the voice list of the current area code.
 */
package com.zaldero.app.worker.ui.activity.find

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.find.FindOrderHallFragment
import com.zaldero.app.worker.ui.fragment.find.LiveOrderFragment
import com.zaldero.app.worker.ui.fragment.find.LiveOrderListFragment
import com.zaldero.app.worker.ui.fragment.find.OrderReceiverHallFragment
import com.zaldero.app.worker.ui.viewmodel.find.WorkerFindOrderViewModel
import kotlinx.android.synthetic.main.activity_worker_find_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 接单大厅（找活大厅）
 */
class FindOrderActivity : BaseFloatActivity() {

    private val mTitles = arrayOf("即时接活" , "找活大厅", "直播招工")
    /**
     * Read from the "type" extra, defaulting to 0 (the first tab); a value of 2 opens the third
     * tab.
     */
    private val mType by lazy { intent.getIntExtra("type", 0) }


    private val mViewModel by lazy { createViewModel(WorkerFindOrderViewModel::class.java) }

    val fragment by lazy { LiveOrderListFragment() }

    override fun getContentView(): Int {
        return R.layout.activity_worker_find_order

    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Index 2 is the LiveOrderFragment page; the request is sent on every selection of
                // it, using the area code held by DataManager.location at that moment.
                if(position == 2) {
                    mViewModel.getWorldVoiceList(mContext, DataManager.location.area_code )
                }


            }
        })

    }

    override fun init() {
        vp_content.isScrollable(true)
        initTab()
        // Set after initTab assigns the adapter, since ViewPager ignores a current-item change
        // while it has no adapter.
        vp_content.currentItem = (mType)
    }

    private fun initTab() {

        val fragments = mutableListOf<BaseFragment>(
            OrderReceiverHallFragment(),
            FindOrderHallFragment() ,
            LiveOrderFragment()
        )

        val tabAdapter = TabAdapter(supportFragmentManager, fragments, *mTitles)

        // With three fragments this keeps every page alive, so switching tabs does not rebuild
        // them.
        vp_content.offscreenPageLimit = fragments.size
        vp_content.adapter = tabAdapter




        //顶部指示器
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles evenly across the strip, and skim-over lets the titles
        // between the old and new tab run their transitions too during a jump.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabAdapter.count
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView =
                    ScaleTitleView(
                        mContext
                    )
                colorTransitionPagerTitleView.normalColor = color(R.color.color_59)
                colorTransitionPagerTitleView.selectedColor = color(R.color.color_1f)
                colorTransitionPagerTitleView.text = tabAdapter.getPageTitle(index)
                colorTransitionPagerTitleView.textSize = 16f
                //设置点击监听
                colorTransitionPagerTitleView.setOnClickListener {
                    // Tapping a title only moves the pager; the bound helper then updates the
                    // strip.
                    vp_content.currentItem = (index)
                }
                return colorTransitionPagerTitleView
            }

            //下划线指示器
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Exactly mode draws the line at lineWidth (15dp) rather than matching the title
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 15.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()

                // The two edges move on different curves, so the line stretches and then shrinks
                // as it travels between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_1f))

                return indicator
            }
        }
        lay_motion_center.navigator = commonNavigator
        // Forwards pager scroll and selection events to the strip; without it the indicator and
        // the title scaling would not follow swipes.
        ViewPagerHelper.bind(lay_motion_center, vp_content)

    }

}
