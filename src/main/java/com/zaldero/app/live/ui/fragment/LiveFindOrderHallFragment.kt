/*
 * Shows two order-list pages in a ViewPager with a MagicIndicator tab strip, plus a filter popup
 * and a search button. Filter choices are written into the view model, whose refresh event is then
 * set to true, and the filter button is restyled to show whether any filter is active. Search
 * opens a routed activity with request code 5, and a successful result from it finishes the host
 * activity too.
 */
package com.zaldero.app.live.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.viewmodel.LiveSubstituteRecruitmentViewModel
import kotlinx.android.synthetic.main.fragment_live_find_order_hall.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import razerdp.basepopup.BasePopupWindow

class LiveFindOrderHallFragment : BaseFragment(), View.OnClickListener {

    /**
     * Supplies both the TabAdapter titles and the navigator count, so its order must match the
     * fragment list built in initTab: index 0 pairs with getInstance(1) and index 1 with
     * getInstance(2).
     */
    private val mTitle = arrayOf("附近", "最新")

    /**
     * Lazy, so the view model is created on first access; the area code, live room id and filter
     * bean are read from it, and the refresh event is set on it.
     */
    private val mViewModel by lazy {
        createViewModel(LiveSubstituteRecruitmentViewModel::class.java)
    }

    /**
     * Request code 5 matches the navigation call in onClick; any other code, or a cancelled
     * result, only reaches the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The search screen reported success: close the host as well
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_live_find_order_hall
    }

    override fun initListener() {
        tv_screen.setOnClickListener(this)
        tv_search.setOnClickListener(this)
    }

    override fun init() {
        initTab()
    }

    private fun initTab() {
        val fragmentList = mutableListOf<BaseFragment>()
        fragmentList.add(LiveShortOrderListFragment.getInstance(1))
        fragmentList.add(LiveShortOrderListFragment.getInstance(2))
        val adapter = TabAdapter(childFragmentManager, fragmentList, *mTitle)
        // The limit equals the page count (2), so both list pages are kept alive while switching
        // tabs.
        view_pager.offscreenPageLimit = fragmentList.size
        view_pager.adapter = adapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = mTitle[index]
                simplePagerTitleView.textSize = 14.toDp().toFloat()
                simplePagerTitleView.textColor = mContext.color(R.color.color_1f)
                simplePagerTitleView.clipColor = mContext.color(R.color.color_1f)
                // Tapping a title moves the pager directly; ViewPagerHelper.bind below keeps the
                // strip in step when the user swipes instead.
                simplePagerTitleView.setOnClickListener {
                    view_pager.currentItem = index
                }
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // 28dp minus 3dp on each side leaves a 22dp line, with yOffset lifting it 3dp; the
                // 2dp roundRadius set after the half-height radius is the value in effect.
                val lineheight = 28.toDp() - 3.toDp() * 2
                indicator.lineHeight = lineheight.toFloat()
                indicator.roundRadius = lineheight.toFloat() / 2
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
        // When isFastClick reports a repeat within 500 ms, the click is dropped, so the popup or
        // search screen is not opened twice.
        if (v?.isFastClick(500L) == true) {
            return
        }
        when (v?.id) {
            R.id.tv_screen -> {
                showScreen()
            }
            R.id.tv_search -> {
                // Forwards the view model's area code and live room id; request code 5 is what
                // onActivityResult checks.
                ARouter.getInstance().build("/live/LiveOrderSearchActivity")
                    .withString("areaCode", mViewModel.mAreaCode)
                    .withString("liveRoomId", mViewModel.mLiveRoomId)
                    .navigation(mActivity, 5)
            }
        }
    }

    private fun showScreen() {
        // The arrow turns to -180 degrees while the popup is open and back to 0 when its dismiss
        // animation starts.
        iv_screen.animate().rotation(-180f).setDuration(500).start()
        // Seeded with the current filter bean so earlier choices reappear in the popup.
        val popupWindow = ScreenPopupWindow(mContext,
            mViewModel.mShortOrderScreenBean,
            false,
            object : ScreenPopupWindow.OnScreenListener {
                // Order matters: the bean is stored before the refresh event fires, so observers
                // read the new filter, then the button is restyled.
                override fun screenListener(screen: OrderScreenBean) {
                    mViewModel.mShortOrderScreenBean = screen
                    mViewModel.mRefreshEvent.value = true
                    checkScreen(screen)
                }
            })
        popupWindow.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        ).setPopupGravity(Gravity.BOTTOM)
        popupWindow.setAlignBackground(true)
        popupWindow.setBackgroundColor(
            ColorUtils.setAlphaComponent(color(R.color.black), 115))
        popupWindow.setOffsetY(8.toDp())
        popupWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {

            }

            override fun onDismissAnimationStart() {
                super.onDismissAnimationStart()
                iv_screen.animate().rotation(0f).setDuration(500).start()
            }
        })
        // Anchored to tv_screen, the popup opens below it, 8dp lower, aligned to its side.
        popupWindow.showPopupWindow(tv_screen)
    }

    /**
     * Any single non-null field counts as an active filter. For example, only minSalary set gives
     * yellow text, a 1dp yellow stroke and the orange arrow. All six null gives a transparent
     * stroke, gray text and the gray arrow; the stroke width is left as it was.
     */
    private fun checkScreen(screen: OrderScreenBean) {
        if (screen.calendar != null || screen.dateIndex != null ||
            screen.maxSalary != null || screen.minSalary != null ||
            screen.offerIndex != null || screen.offerType != null
        ) {
            tv_screen.setNormalStrokeColor(color(R.color.color_ffcf00))
            tv_screen.setNormalStrokeWidth(1.toDp())
            tv_screen.setTextColor(color(R.color.color_ffcf00))
            tv_screen.setShape()
            iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
        } else {
            tv_screen.setNormalStrokeColor(color(R.color.transparent))
            tv_screen.setTextColor(color(R.color.color_9e))
            tv_screen.setShape()
            iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
        }
    }


}
