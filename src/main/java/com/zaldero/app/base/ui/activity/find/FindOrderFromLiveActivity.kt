/*
 * Shows two pages in a ViewPager, the live rooms and the orders posted in them, with a
 * MagicIndicator title strip bound to the pager so that swipes and title clicks move together. The
 * view model's unread count of live orders rewrites the second title and pushes it into the title
 * view that the navigator adapter built and kept in mTitleViews. Titles come from mTitles, which
 * is mutable, so a title view built after the count arrives still reads the counted label.
 */
package com.zaldero.app.base.ui.activity.find

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.fragment.find.LiveListFragment
import com.zaldero.app.base.ui.fragment.find.LiveOrderListFragment
import com.zaldero.app.base.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.base.widget.ActionBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * 直播间找活：附近的直播间，以及直播间里发布的现场订单。现场订单页签上显示未读订单数。
 */
class FindOrderFromLiveActivity : BaseFloatActivity() {

    private val mTitles = arrayOf("直播间", "现场订单")

    private val mViewModel: FindOrderFromLiveViewModel by lazy {
        createViewModel(FindOrderFromLiveViewModel::class.java)
    }

    /**
     * One slot per tab, filled by getTitleView at its index; a slot stays null until the navigator
     * builds that title, and the observer then only updates mTitles.
     */
    private val mTitleViews = arrayOfNulls<ClipPagerTitleView>(2)

    override fun getContentView(): Int = R.layout.activity_find_order_from_live

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        // A count of 3 gives "现场订单(3)"; null or 0 gives the plain "现场订单" again, so the label also
        // clears when the count drops.
        mViewModel.mLiveOrderUnReadCount.observe(this) { count ->
            mTitles[1] = if (count != null && count > 0) "现场订单($count)" else "现场订单"
            mTitleViews[1]?.text = mTitles[1]
        }
    }

    override fun init() {
        findViewById<ActionBar>(R.id.action_bar).setTitle("直播间找活")
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val fragments = mutableListOf<BaseFragment>(LiveListFragment(), LiveOrderListFragment())
        // With two pages, a limit of 2 keeps the unseen page's fragment alive instead of
        // rebuilding it on each swipe.
        viewPager.offscreenPageLimit = fragments.size
        // The spread passes a copy of mTitles, so later count changes reach only the indicator's
        // title views, not the adapter's page titles.
        viewPager.adapter = TabAdapter(supportFragmentManager, fragments, *mTitles)

        val navigator = CommonNavigator(mContext)
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = mTitles[index]
                titleView.textSize = 14.toDp().toFloat()
                titleView.setTextColor(mContext.color(R.color.color_9e))
                titleView.clipColor = mContext.color(R.color.color_1f)
                titleView.setOnClickListener { viewPager.currentItem = index }
                mTitleViews[index] = titleView
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In this mode the line keeps the fixed lineWidth below the selected title instead
                // of spanning the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 15.toDp().toFloat()
                indicator.setColors(mContext.color(R.color.color_ffcf00))
                return indicator
            }
        }
        val magic = findViewById<MagicIndicator>(R.id.lay_magic)
        magic.navigator = navigator
        // Pager scrolling drives the indicator from here; the other direction is the click
        // listener on each title view.
        ViewPagerHelper.bind(magic, viewPager)
        mViewModel.getLiveOrderUnReadCount()
    }
}
