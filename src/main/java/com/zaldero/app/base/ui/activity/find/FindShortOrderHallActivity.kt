/*
 * Shows a two-tab list of short orders, one ShortOrderListFragment per tab, with drop-downs for
 * area and filters, a search entry and, for employers only, a publish button. Filter state lives
 * in OrderShortHallViewModel. The area and filter popups write mArea or orderScreenBean back to
 * it, set mRefreshEvent to true, and then restyle their header label. init stores a timestamp in
 * MMKV, builds the ViewPager with its MagicIndicator navigator and shows the current area. Clicks
 * pass a debounce check before opening a popup or routing with ARouter.
 */
package com.zaldero.app.base.ui.activity.find

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.fragment.find.ShortOrderListFragment
import com.zaldero.app.base.ui.popup.AreaPopupWindow
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.base.ui.viewmodel.find.OrderShortHallViewModel
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_find_short_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import razerdp.basepopup.BasePopupWindow

class FindShortOrderHallActivity : BaseFloatActivity() , View.OnClickListener{

    /**
     * Tab titles, in the same order as the fragment list in initTab, because TabAdapter and the
     * navigator both index by position.
     */
    private val mTitle = arrayOf("最新", "附近")

    /**
     * viewModel
     */
    private val mViewModel: OrderShortHallViewModel by lazy {
        createViewModel(OrderShortHallViewModel::class.java)
    }

    override fun getContentView(): Int = R.layout.activity_find_short_order

    override fun initListener() {
        //返回
        action_bar.setOnBackClickListener { finish() }
        lay_search.setOnClickListener(this)
        //筛选
        tv_screen.setOnClickListener(this)
        //区域
        tv_area.setOnClickListener(this)
        iv_publish_order.setOnClickListener(this)
    }

    override fun init() {
        action_bar.setTitle((if (AppManager.mUserType == RoleEnum.EMPLOYER.role) "招工大厅" else "招工大厅"))
        // Stores the value saved under SERVICE_TIMESTAMP as home_order_short_last_time. If that
        // key has no value, the device's current time in milliseconds is stored instead.
        setToMMKV(
            getFromMMKV<Long>("SERVICE_TIMESTAMP") ?: System.currentTimeMillis(),
            "home_order_short_last_time"
        )
        // Only the employer role sees the publish button. Every other role gets GONE, so the
        // button takes no layout space.
        iv_publish_order.visibility = if (AppManager.mUserType != RoleEnum.EMPLOYER.role) View.GONE else View.VISIBLE
        initTab()
        checkAreaScreen()
    }

    /**
     * tab
     */
    private fun initTab() {
        // Index 0 uses argument 2 and index 1 uses argument 1. Each argument is paired with mTitle
        // at the same index, so reordering one list means reordering the other.
        val mFragmentList = mutableListOf<BaseFragment>(
            ShortOrderListFragment.getInstance(2),
            ShortOrderListFragment.getInstance(1)
        )


        //ViewPager适配器
        val fragmentAdapter = TabAdapter(supportFragmentManager, mFragmentList, *mTitle)

        // Keeps every page alive, here both, so switching tabs does not tear down and rebuild a
        // list.
        view_pager.offscreenPageLimit = mFragmentList.size
        view_pager.adapter = fragmentAdapter
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitle.size
            }

            // Wraps each clip title in a BadgePagerTitleView, which can host a badge. Tapping a
            // title moves the pager to that index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val mClipPagerTitleView = ClipPagerTitleView(context)
                mClipPagerTitleView.text = mTitle[index]
                mClipPagerTitleView.textSize = 14.toDp().toFloat()
                mClipPagerTitleView.setTextColor(mContext.color(R.color.color_1f))
                mClipPagerTitleView.clipColor = mContext.color(R.color.color_1f)
                mClipPagerTitleView.setOnClickListener { view_pager.currentItem = index }

                badgePagerTitleView.innerPagerTitleView = mClipPagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                val linePagerIndicator = LinePagerIndicator(context)
                // The bar height is the 28dp tab height minus 3dp on each side. For example, if
                // toDp gives 84 for 28 and 9 for 3, the height is 84 - 18 = 66 pixels.
                val height = 28.toDp() - (3.toDp() * 2f)
                linePagerIndicator.lineHeight = height
                linePagerIndicator.roundRadius = height / 2
                // Moves the bar down by the same 3dp margin that was taken off its height.
                linePagerIndicator.yOffset = 3.toDp().toFloat()
                linePagerIndicator.roundRadius = 14.toDp().toFloat() // 两端为圆弧形
                linePagerIndicator.setColors(mContext.color(R.color.color_ffcf00))

                return linePagerIndicator
            }
        }
        lay_magic.navigator = commonNavigator

        // Links the pager and the indicator so that swipes move the indicator and the selected tab
        // follows the page.
        ViewPagerHelper.bind(lay_magic, view_pager)
    }

    /**
     * Highlights the filter label when at least one filter field is set.
     */
    private fun checkScreen(screen: OrderScreenBean) {
        // The filter counts as empty only when all seven fields are null. In that case the label
        // and arrow go grey. If any one field is set, they switch to the highlight color and the
        // orange arrow.
        if (screen.calendar == null && screen.dateIndex == null && screen.maxSalary == null
            && screen.minSalary == null && screen.offerIndex == null && screen.offerType == null && screen.tagIndex == null
        ) {
            tv_screen.setTextColor(color(R.color.color_9e))
            iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
        } else {
            tv_screen.setTextColor(color(R.color.color_ffcf00))
            iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
        }
    }

    /**
     * 设置筛选
     */
    private fun checkAreaScreen() {
        // The area label is always highlighted, because an area is always selected. Its text comes
        // straight from the view model's current area name.
        tv_area.setTextColor(color(R.color.color_ffcf00))
        tv_area.text = mViewModel.mArea.area_name
        iv_area.setImageResource(R.drawable.ic_arrow_orange_down)
    }

    /**
     * 显示区域
     */
    private fun showAreaScreen() {
        //下拉箭头旋转
        iv_area.animate().rotation(-180f).setDuration(500).start()

        // Opens with the current area preselected. On a new pick, the view model is updated first.
        // Then the refresh event fires so observers load data for the new area, and the label is
        // rewritten.
        AreaPopupWindow(mContext,mViewModel.mArea){
            mViewModel.mArea = it
            mViewModel.mRefreshEvent.value = true
            checkAreaScreen()
        }
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black),115))
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
                // Turns the arrow back as soon as the close animation starts, undoing the -180
                // degree turn made when the popup opened.
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    iv_area.animate().rotation(0f).setDuration(500).start()
                }

                override fun onDismiss() {}
            })
            .showPopupWindow(tv_area)
    }


    /**
     * 显示筛选
     */
    private fun showScreen() {
        //下拉箭头旋转
        iv_screen.animate().rotation(-180f).setDuration(500).start()

        // The filter popup starts from the stored filter. Its callback follows the same order as
        // the area popup: store the filter, fire the refresh, then restyle the label.
        ScreenPopupWindow(mContext,mViewModel.orderScreenBean, true, object : ScreenPopupWindow.OnScreenListener {
            override fun screenListener(screen: OrderScreenBean) {
                mViewModel.orderScreenBean = screen
                mViewModel.mRefreshEvent.value = true
                checkScreen(screen)
            }
        })
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black),115))
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    // Resets the filter arrow the same way the area arrow is reset.
                    iv_screen.animate().rotation(0f).setDuration(500).start()
                }

                override fun onDismiss() {}
            })
            .showPopupWindow(tv_screen)
    }

    override fun onClick(v: View?) {
        // For a non-null view, a true result from isFastClick(500) makes the whole handler return,
        // so the click is ignored. A null view skips this check and then matches no branch.
        v?.run { if (isFastClick(500)) return }
        when (v?.id) {
            R.id.lay_search -> {
                // Opens the search history screen, passing the current area and the int extra type
                // set to 2.
                ARouter.getInstance()
                    .build("/base/OrderSearchHistoryActivity")
                    .withSerializable("area", mViewModel.mArea)
                    .withInt("type", 2)
                    .navigation()
            }
            R.id.tv_screen -> { //筛选
                showScreen()
            }
            R.id.tv_area -> { //区域
                showAreaScreen()
            }
            R.id.iv_publish_order -> {
                // Opens order creation with orderType 2 and a one-element channel list whose
                // orderSource is 2. mutableListOf builds an ArrayList, which is Serializable, so
                // the cast satisfies withSerializable.
                ARouter.getInstance()
                    .build("/employer/orderCreate")
                    .withInt("orderType", 2)
                    .withSerializable("oldChannels",
                        mutableListOf(
                            OrderChannelBean(
                                orderSource = 2
                            )
                        ) as Serializable
                    )
                    .navigation()
            }
        }
    }

}
