/*
 * Builds a three-page tabbed screen: a swipeable pager of fragments topped by a tab strip, then
 * asks the view model to load deposit data. init sets up the pager and tabs before making that
 * request. TabAdapter pairs each fragment with the title at the same position in mTitles. The
 * navigator draws custom title views and a line indicator, and ViewPagerHelper keeps the strip in
 * step with the pager in both directions.
 */
package com.zaldero.app.worker.ui.activity

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.SecurityDepositFragment
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import com.weldatro.framework.core.fragment.BaseFragment
import kotlinx.android.synthetic.main.activity_worker_security_deposit.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SecurityDepositActivity : BaseFloatActivity() {

    /**
     * Created lazily, so the view model first exists when init calls getSecurityDeposit.
     */
    private val mViewModel by lazy {
        createViewModel(WorkerMyViewModel::class.java)
    }

    /**
     * The order must match the fragment list in initTab, because TabAdapter pairs titles with
     * pages by position.
     */
    private val mTitles = arrayOf("占用中", "待支付", "已退还")

    override fun getContentView(): Int = R.layout.activity_worker_security_deposit

    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
    }

    override fun init() {
        vp_content.isScrollable(true)
        initTab()

        mViewModel.getSecurityDeposit(this)
    }

    private fun initTab() {
        // Each page gets its own integer list, and the pages are in the same order as mTitles.
        val list: MutableList<BaseFragment> = mutableListOf(
                SecurityDepositFragment.getInstance(arrayListOf(20, 30)),
                SecurityDepositFragment.getInstance(arrayListOf(10)),
                SecurityDepositFragment.getInstance(arrayListOf(40))
        )


        val tabAdapter = TabAdapter(supportFragmentManager, list, *mTitles)

        // The limit equals the page count (3), so every page stays alive while the user switches
        // tabs instead of being rebuilt.
        vp_content.offscreenPageLimit = list.size
        vp_content.adapter = tabAdapter

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.setSkimOver(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Reading the count from tabAdapter keeps the navigator's tab count equal to the
            // pager's page count.
            override fun getCount(): Int = tabAdapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    SecurityDepositTitleView(this@SecurityDepositActivity).apply {
                        normalColor = this@SecurityDepositActivity.color(R.color.color_59)
                        selectedColor = this@SecurityDepositActivity.color(R.color.color_1f)
                        text = tabAdapter.getPageTitle(index)
                        textSize = 16f
                        // A tap only moves the pager; the binding below then reports the new page
                        // back to the navigator.
                        setOnClickListener { vp_content.currentItem = index }
                    }

            override fun getIndicator(context: Context): IPagerIndicator =
                    LinePagerIndicator(context).apply {
                        // MODE_EXACTLY draws the line at the fixed lineWidth of 15dp under each
                        // title rather than at the text's width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        yOffset = 4.toDp().toFloat()
                        lineHeight = 2.toDp().toFloat()
                        lineWidth = 15.toDp().toFloat()
                        roundRadius = 2.toDp().toFloat()
                        // Accelerating the start and decelerating the end makes the line stretch,
                        // then catch up during a swipe.
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                        setColors(this@SecurityDepositActivity.color(R.color.color_1f))
                    }
        }

        magicindicator.navigator = commonNavigator
        // This forwards pager scroll and selection events to the strip, so it must come after the
        // navigator is set.
        ViewPagerHelper.bind(magicindicator, vp_content)
    }
}
