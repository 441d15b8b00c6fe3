/*
 * Shows the employer's orders as five swipeable OrderListFragment pages, one per status from -1 to
 * 3, with a MagicIndicator tab strip bound to the ViewPager. All pages share this fragment's
 * OrderViewModel, and init builds the tabs before asking that view model to load the order list
 * once. Titles grow from 0.9 to full scale and turn bold as their page comes into view. An
 * EventBus handler jumps the pager to the second page when the matching event type arrives.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.home.order.OrderListFragment
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import kotlinx.android.synthetic.main.fragment_employer_home_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseFragment() {

    /**
     * Created lazily on first access, which happens inside initTab, and the same instance is
     * handed to every child page.
     */
    val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /** titles */
    private val mTitles = arrayOf(
        "全部",
        "待成单",
        "待开工",
        "待完工",
        "评价/退款"
    )

    companion object {
        fun getInstance(): OrderFragment = OrderFragment()
    }

    override fun isOpenEventBus(): Boolean = true

    override fun getContentView(): Int {
        return R.layout.fragment_employer_home_order
    }

    override fun init() {

        // Tabs come first so every page already holds the shared view model when the order request
        // starts.
        initTab()

        vp_content.isScrollable(true)

        mViewModel.getOrderList(mContext)
    }

    private fun initTab() {
        val list: MutableList<BaseFragment> = mutableListOf<BaseFragment>().apply {
            // Status values -1, 0, 1, 2, 3 line up with the five titles in the same order.
            add(OrderListFragment.getInstance(status = -1).setViewModelList(mViewModel))
            add(OrderListFragment.getInstance(status = 0).setViewModelList(mViewModel))
            add(OrderListFragment.getInstance(status = 1).setViewModelList(mViewModel))
            add(OrderListFragment.getInstance(status = 2).setViewModelList(mViewModel))
            add(OrderListFragment.getInstance(status = 3).setViewModelList(mViewModel))
        }
        val tabAdapter = TabAdapter(childFragmentManager, list, *mTitles)
        // Equal to the page count (5), so every page stays alive once created instead of being
        // rebuilt when swiping away.
        vp_content.offscreenPageLimit = list.size
        vp_content.adapter = tabAdapter
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles across the full width, dividing it by the weights from
        // getTitleWeight.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleWeight(context: Context?, index: Int): Float {
                // The last tab gets 1.6, the first 1 and the three middle ones 1.2 each, a total
                // of 6.2. The last tab therefore takes about 26% of the width.
                return when (index) {
                    list.size - 1 -> 1.6f
                    0 -> 1f
                    else -> 1.2f
                }
            }

            override fun getCount(): Int {
                return tabAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = object : ColorTransitionPagerTitleView(mContext) {

                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Scale rises linearly with enterPercent: 0 gives 0.9, 0.5 gives 0.95 and
                        // 1 gives full size.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // This mirrors onEnter: leavePercent 0 keeps full size and 1 shrinks the
                        // title to 0.9.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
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
                simplePagerTitleView.normalColor = color(R.color.color_59)
                simplePagerTitleView.selectedColor = color(R.color.color_1f)
                simplePagerTitleView.text = tabAdapter.getPageTitle(index)
                simplePagerTitleView.textSize = 16f
                // A tap only changes the pager page; the indicator and titles follow through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener {
                    vp_content.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than the width of the
                // title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 2.toDp().toFloat()
                indicator.lineWidth = 15.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(color(R.color.color_ffcf00))
                return indicator
            }
        }
        magicindicator.navigator = commonNavigator
        // Forwards the pager's scroll callbacks to the indicator, which drives the onEnter and
        // onLeave scaling above.
        ViewPagerHelper.bind(magicindicator, vp_content)
    }

    /**
     * Runs on the main thread because it changes the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when(eventBean.type) {
            EventBean.Type.EMPLOYER_SKIP_ORDER_FRAGMENT -> {
                // Index 1 is the status 0 page, the second title.
                vp_content.currentItem = 1
            }
            else -> {}
        }
    }

    override fun initListener() {
    }
}
