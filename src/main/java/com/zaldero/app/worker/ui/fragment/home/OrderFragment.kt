/*
 * Shows the worker's orders as five list pages in a ViewPager, each paired by position with a
 * title in a MagicIndicator strip. init builds the pager and navigator, then asks the view model
 * to load the worker's orders. EventBus events later trigger the same reload or jump to the second
 * tab. Titles scale and turn bold as pages change, and the bind call keeps the strip and the pager
 * in step.
 */
package com.zaldero.app.worker.ui.fragment.home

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
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.home.order.OrderListFragment
import com.zaldero.app.worker.ui.viewmodel.WorkerOrderViewModel
import kotlinx.android.synthetic.main.fragment_worker_home_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseFragment() {

    private val mViewModel: WorkerOrderViewModel by lazy { createViewModel(WorkerOrderViewModel::class.java) }
    /**
     * Order here must match mTitles, because TabAdapter pairs each page with the title at the same
     * index and the navigator takes its count from the adapter.
     */
    private val mFragments = mutableListOf<BaseFragment>(
        OrderListFragment.getInstance(-1),
        OrderListFragment.getInstance(0),
        OrderListFragment.getInstance(1),
        OrderListFragment.getInstance(2),
        OrderListFragment.getInstance(3)
    )
    private val mTitles = arrayOf("全部", "待成单", "待开工", "待完工", "评价/退款")
    companion object {
        fun getInstance() = OrderFragment()
    }

    override fun getContentView(): Int = R.layout.fragment_worker_home_order
    override fun isOpenEventBus(): Boolean = true
    override fun init() {
        vp_content.isScrollable(true)
        initTab()
        // This first use of mViewModel is what creates the lazy view model.
        reFresh()
    }

    override fun initListener() {
    }

    private fun reFresh(){
        mViewModel.getWorkerOrderList(mContext)
    }

    private fun initTab() {
        val tabAdapter = TabAdapter(childFragmentManager, mFragments, *mTitles)
        // A limit equal to the page count keeps every list fragment alive, so switching tabs does
        // not recreate them.
        vp_content.offscreenPageLimit = mFragments.size
        vp_content.adapter = tabAdapter
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles across the strip's width, sharing it out by
        // getTitleWeight.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleWeight(context: Context?, index: Int): Float {
                // The last title, the longest string, gets 1.6 shares, the first gets 1 and the
                // middle three get 1.2 each, which makes 6.2 in total.
                return if (index == mFragments.size-1) 1.6f else if (index == 0) 1f else 1.2f
            }

            override fun getCount(): Int = tabAdapter.count

            override fun getTitleView(ctx: Context?, index: Int): IPagerTitleView {
                val titleView = object : ColorTransitionPagerTitleView(mContext) {
                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // The title grows from 0.9 to 1.0 as its page comes in, so at enterPercent
                        // 0.5 the scale is 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // This mirrors onEnter, shrinking the title from 1.0 back to 0.9, so at
                        // leavePercent 0.5 it is 0.95.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Bold marks the selected tab on top of the colour change, and
                        // onDeselected undoes it.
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
                    // A click only moves the pager; the selection styling then follows through the
                    // pager binding.
                    setOnClickListener { vp_content.currentItem = index }
                }
                return titleView
            }

            override fun getIndicator(ctx: Context?): IPagerIndicator {
                return LinePagerIndicator(ctx).apply {
                    // Exact mode draws the line at the fixed 15dp lineWidth instead of the title's
                    // width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    yOffset = 4.toDp().toFloat()
                    lineHeight = 2.toDp().toFloat()
                    lineWidth = 15.toDp().toFloat()
                    roundRadius = 2.toDp().toFloat()
                    // Different start and end interpolators make the line stretch and then catch
                    // up during a swipe.
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)

                    setColors(color(R.color.color_ffcf00))
                }
            }
        }
        magicindicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the strip, so the titles and the
        // line track swipes.
        ViewPagerHelper.bind(magicindicator, vp_content)
    }

    /**
     * Runs on the main thread because it touches vp_content. Refresh and pay-success events reload
     * the orders, the skip event selects index 1 (the page built with getInstance(0)), and all
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when(eventBean.type){
            EventBean.Type.WORKER_ORDER_LIST_REFRESH,EventBean.Type.ORDER_PAY_SUCCESS->reFresh()
            EventBean.Type.WORKER_SKIP_ORDER_FRAGMENT->vp_content.currentItem = 1
            else -> {}
        }
    }
}
