/*
 * Builds the order-hall screen: a two-page pager of short-order lists with a tab indicator above
 * it, plus area and filter buttons that each open a popup anchored below itself. Both popups read
 * their starting choice from the shared WorkerFindOrderViewModel and write the new choice back to
 * it. They then set its refresh event to true and restyle their own button. Each button's arrow
 * icon turns to -180 degrees when its popup opens and back to 0 as the popup dismisses. Every
 * method reaches the layout's views through synthetic properties, so the content view must exist
 * before init runs.
 */
package com.zaldero.app.worker.ui.fragment.find

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.popup.AreaPopupWindow
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.find.WorkerFindOrderViewModel
import kotlinx.android.synthetic.main.fragment_worker_find_order_hall.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import razerdp.basepopup.BasePopupWindow

class FindOrderHallFragment : BaseFragment(), View.OnClickListener {

    /**
     * Tab titles, in page order: both the TabAdapter and the indicator's title views index this
     * array, so it must stay aligned with the fragments built in initTab.
     */
    private val mTitle = arrayOf("附近","最新")
    /**
     * Created on first access; it holds the current area, the filter bean and the refresh event
     * that both popups update.
     */
    private val mViewModel by lazy { createViewModel(WorkerFindOrderViewModel::class.java) }

    override fun getContentView(): Int = R.layout.fragment_worker_find_order_hall

    override fun initListener() {
        tv_screen.setOnClickListener(this)
        tv_area.setOnClickListener(this)
    }

    override fun init() {
        initTab()
        checkAreaScreen()
    }

    private fun initTab() {
        // Pages are ShortOrderListFragment instances for arguments 1 and 2, in the same order as
        // mTitle.
        val fragments = mutableListOf<BaseFragment>(
            ShortOrderListFragment.getInstance(1),
            ShortOrderListFragment.getInstance(2))
        val adapter = TabAdapter(childFragmentManager, fragments, *mTitle)
        // The limit equals the page count (2), so neither page is torn down when the user swipes
        // to the other.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.adapter = adapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitle[index]
                clipPagerTitleView.textSize = 14.toDp().toFloat()
                clipPagerTitleView.textColor = mContext.color(R.color.color_1f)
                clipPagerTitleView.clipColor = mContext.color(R.color.color_1f)
                // Tapping a title selects its page; ViewPagerHelper.bind below handles the
                // reverse, moving the indicator as the pager scrolls.
                clipPagerTitleView.setOnClickListener { view_pager.currentItem = index }
                badgePagerTitleView.innerPagerTitleView = clipPagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line height is 28dp minus 3dp top and bottom, i.e. 22dp, and yOffset below
                // shifts it by that same 3dp.
                val lineHeight = (28.toDp() - (3.toDp() * 2)).toFloat()
                indicator.lineHeight = lineHeight
                indicator.roundRadius = lineHeight / 2
                indicator.yOffset = 3.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.setColors(mContext.color(R.color.color_ffcf00))
                return indicator
            }
        }
        lay_magic.navigator = commonNavigator
        ViewPagerHelper.bind(lay_magic, view_pager)
    }

    override fun onClick(v: View?) {
        // Returns early when isFastClick(500L) reports true for this view; a null view skips the
        // check and matches no branch below.
        if (v != null && v.isFastClick(500L)) return
        when (v?.id) {
            R.id.tv_screen -> showScreen()
            R.id.tv_area -> showAreaScreen()
        }
    }

    private fun showAreaScreen() {
        iv_area.animate().rotation(-180f).setDuration(500).start()
        // The popup opens on the stored area. On a selection the callback saves it, sets the
        // refresh event to true and relabels the area button.
        AreaPopupWindow(mContext, mViewModel.mArea) {
            mViewModel.mArea = it
            mViewModel.mRefreshEvent.value = true
            checkAreaScreen()
        }
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // Turns the arrow back as soon as the dismiss animation starts, undoing the -180
                // degree turn made on open.
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    iv_area.animate().rotation(0f).setDuration(500).start()
                }

                override fun onDismiss() {}
            })
            .showPopupWindow(tv_area)
    }

    private fun showScreen() {
        iv_screen.animate().rotation(-180f).setDuration(500).start()
        // The listener stores the chosen filter bean, sets the refresh event to true and restyles
        // the filter button through checkScreen.
        ScreenPopupWindow(mContext, mViewModel.mShortOrderScreenBean, false,
            object : ScreenPopupWindow.OnScreenListener {
                override fun screenListener(screen: OrderScreenBean) {
                    mViewModel.mShortOrderScreenBean = screen
                    mViewModel.mRefreshEvent.value = true
                    checkScreen(screen)
                }
            })
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    iv_screen.animate().rotation(0f).setDuration(500).start()
                }

                override fun onDismiss() {}
            })
            .showPopupWindow(tv_screen)
    }

    /**
     * The filter counts as empty only when all six fields are null. Then the button gets a
     * transparent stroke, grey text and a grey arrow. Any single non-null field gives the yellow
     * 1dp outline, yellow text and orange arrow. setShape comes after the setters in both
     * branches.
     */
    private fun checkScreen(screenBean: OrderScreenBean) {
        if (screenBean.offerType == null && screenBean.offerIndex == null &&
            screenBean.dateIndex == null && screenBean.calendar == null &&
            screenBean.maxSalary == null && screenBean.minSalary == null) {
            tv_screen.setNormalStrokeColor(color(R.color.transparent))
            tv_screen.setTextColor(color(R.color.color_9e))
            tv_screen.setShape()
            iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
        } else {
            tv_screen.setNormalStrokeColor(color(R.color.color_ffcf00))
            tv_screen.setNormalStrokeWidth(1.toDp())
            tv_screen.setTextColor(color(R.color.color_ffcf00))
            tv_screen.setShape()
            iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
        }
    }

    /**
     * Unlike checkScreen, this always applies the highlighted style and shows the view model's
     * area_name. It runs from init so the label matches the stored area on first display, and
     * again after each area pick.
     */
    private fun checkAreaScreen() {
        lay_area.setNormalStrokeColor(color(R.color.color_ffcf00))
        lay_area.setNormalStrokeWidth(1.toDp())
        lay_area.setShape()
        tv_area.setTextColor(color(R.color.color_ffcf00))
        tv_area.text = mViewModel.mArea.area_name
        iv_area.setImageResource(R.drawable.ic_arrow_orange_down)
    }
}
