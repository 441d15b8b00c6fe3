/*
 * Deposit management screen with three swipeable tabs, each a SecurityDepositFragment given its
 * own integer list. init makes the pager scrollable, builds the pages and the MagicIndicator tab
 * bar in initTab, then asks the view model for deposit data. The tab bar reads its count and
 * titles from the same TabAdapter as the pager, and ViewPagerHelper keeps the two in step.
 */
package com.zaldero.app.employer.ui.activity

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.SecurityDepositFragment
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import kotlinx.android.synthetic.main.activity_employer_security_deposit.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 保证金管理
 */
class SecurityDepositActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(EmployerMyViewModel::class.java) }
    /**
     * TabAdapter pairs titles with fragments by index, so this order must match fragmentsList.
     */
    private val mTitles = arrayOf("占用中", "待支付", "已退还")

    override fun getContentView(): Int {
        return R.layout.activity_employer_security_deposit
    }

    override fun initListener() {
        //返回
        actionbar.setOnBackClickListener { finish() }
    }

    override fun init() {
        vp_content.isScrollable(true)
        //初始化导航
        initTab()

        //初始化请求数据
        mViewModel.getSecurityDeposit(this)
    }

    /**
     * 初始化导航标签
     */
    private fun initTab() {
        // The first page receives two values and the other pages one each.
        val fragmentsList = mutableListOf<BaseFragment>(
            SecurityDepositFragment.getInstance(arrayListOf(20, 30)),
            SecurityDepositFragment.getInstance(arrayListOf(10)),
            SecurityDepositFragment.getInstance(arrayListOf(40)),
        )
        val tabAdapter = TabAdapter(supportFragmentManager, fragmentsList, *mTitles)

        // Keeping as many offscreen pages as there are pages keeps all three fragments alive, so
        // switching tabs never recreates one.
        vp_content.offscreenPageLimit = fragmentsList.size
        vp_content.adapter = tabAdapter

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly over the navigator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Taken from tabAdapter so the tab count always matches the pager.
                return tabAdapter.getCount()
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // A new ScaleTitleView is built for each tab with the default minimum scale of
                // 0.9. Its colour moves from color_59 to color_1f as it becomes selected.
                val commonPagerTitleView = ScaleTitleView(this@SecurityDepositActivity)
                commonPagerTitleView.normalColor = color(R.color.color_59)
                commonPagerTitleView.selectedColor = color(R.color.color_1f)
                commonPagerTitleView.text = tabAdapter.getPageTitle(index)
                commonPagerTitleView.textSize = 16f
                commonPagerTitleView.setOnClickListener {
                    // Only moves the pager; the indicator and titles follow through the binding
                    // made at the end of initTab.
                    vp_content.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 15dp rather than at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 15.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_1f))
                return indicator
            }
        }
        //绑定到指示器
        magicindicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, which needs the
        // navigator set on the line above.
        ViewPagerHelper.bind(magicindicator, vp_content)
    }

}
