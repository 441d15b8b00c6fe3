/*
 * Shows a two-page order list with a tab strip, plus an area filter and a criteria filter that
 * open as popups anchored below their buttons. init saves a timestamp to MMKV, builds the pager
 * and its indicator, then paints the area label. The popups and the search route share the lazily
 * created OrderReceiverHallViewModel. Each popup stores its result there, sets mRefreshEvent to
 * true, and then restyles its own trigger view.
 */
package com.zaldero.app.worker.ui.activity.find

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.popup.AreaPopupWindow
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.find.OrderReceiverHallFragment
import com.zaldero.app.worker.ui.viewmodel.find.OrderReceiverHallViewModel

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

import razerdp.basepopup.BasePopupWindow

/**
 * 派单大厅
 */
class OrderReceiverHallActivity : BaseFloatActivity(), View.OnClickListener {

    /**
     * Tab titles, listed in the same order as the fragments built in initTab. Index 0 goes with
     * getInstance(2) and index 1 with getInstance(1), so changing one list means changing the
     * other.
     */
    private val mTitle = arrayOf("最新", "附近")

    /**
     * Created on first access, which is at the latest when init calls checkAreaScreen. After that
     * it holds the selected area and screen criteria for the whole activity.
     */
    private val mViewModel: OrderReceiverHallViewModel by lazy {
        createViewModel(OrderReceiverHallViewModel::class.java)
    }

    override fun getContentView() = R.layout.activity_order_receiver_hall

    /**
     * The search box, screen button and area label all go through onClick, where the fast-click
     * guard applies. The back button bypasses onClick and finishes directly.
     */
    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar)
            .setOnBackClickListener {
                finish()
            }
        findViewById<ShapeLinearLayout>(R.id.lay_search).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_screen).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_area).setOnClickListener(this)
    }

    /**
     * Saves the stored SERVICE_TIMESTAMP under "home_order_receiver_last_time". If no timestamp is
     * stored, the current device time is saved instead.
     */
    override fun init() {
        setToMMKV(
            getFromMMKV<Long>("SERVICE_TIMESTAMP") ?: System.currentTimeMillis(),
            "home_order_receiver_last_time"
        )
        initTab()
        checkAreaScreen()
    }

    /**
     * 初始化Tab
     */
    private fun initTab() {
        // The position in this list decides the page index, so it must stay aligned with mTitle.
        val mFragments: MutableList<BaseFragment> = mutableListOf()
        mFragments.add(
            OrderReceiverHallFragment.getInstance(2)
        )
        mFragments.add(
            OrderReceiverHallFragment.getInstance(1)
        )
        val adapter =
            TabAdapter(supportFragmentManager, mFragments, *mTitle)
        // With two pages and a limit of 2, each fragment is kept alive once it is created, instead
        // of being destroyed when the user switches tabs.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = mFragments.size
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from mTitle, not from mFragments. If the two sizes differ, tabs
            // and pages stop matching.
            override fun getCount() = mTitle.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                // The clip view sits inside a BadgePagerTitleView. Its text colour and clip colour
                // are the same, so the clipping effect is not visible.
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = mTitle[index]
                simplePagerTitleView.textSize = 14.toDp().toFloat()
                simplePagerTitleView.setTextColor(color(mContext, R.color.color_1f))
                simplePagerTitleView.setClipColor(color(mContext, R.color.color_1f))
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title moves the pager to that page. ViewPagerHelper then keeps the
                    // indicator in sync with the pager.
                    findViewById<ViewPager>(R.id.view_pager).currentItem = index
                }
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 28.toDp() - 3.toDp() * 2.0f
                indicator.roundRadius = indicator.lineHeight / 2.0f
                // Shifts the pill by 3dp, matching the 3dp margin taken off the height above.
                indicator.yOffset = 3.toDp().toFloat()
                indicator.roundRadius = 14.toDp().toFloat()
                indicator.setColors(color(mContext, R.color.color_ffcf00))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.lay_magic).navigator = commonNavigator
        // Without this binding, the indicator would not follow the pager's scroll or page changes.
        ViewPagerHelper.bind(
            findViewById(R.id.lay_magic),
            findViewById(R.id.view_pager)
        )
    }

    /**
     * 检测筛选
     */
    private fun checkScreen(screen: OrderScreenBean) {
        // The filter counts as empty only when all six fields are null, which shows gray text and
        // a gray arrow. If any one field is set, for example just minSalary, the button turns to
        // the highlight colour with an orange arrow.
        if (screen.calendar == null && screen.dateIndex == null && screen.maxSalary == null
            && screen.minSalary == null && screen.offerIndex == null && screen.offerType == null
        ) {
            findViewById<ShapeTextView>(R.id.tv_screen)
                .setTextColor(color(this, R.color.color_9e))
            findViewById<ImageView>(R.id.iv_screen)
                .setImageResource(R.drawable.ic_arrow_down_gray)
        } else {
            findViewById<ShapeTextView>(R.id.tv_screen)
                .setTextColor(color(this, R.color.color_ffcf00))
            findViewById<ImageView>(R.id.iv_screen)
                .setImageResource(R.drawable.ic_arrow_orange_down)
        }
    }

    /**
     * 检测筛选
     */
    private fun checkAreaScreen() {
        // The area button is always highlighted, whatever the area is. Only its text changes,
        // taken from the current mArea's area_name.
        findViewById<TextView>(R.id.tv_area)
            .setTextColor(color(this, R.color.color_ffcf00))
        findViewById<TextView>(R.id.tv_area)
            .text = mViewModel.mArea.area_name
        findViewById<ImageView>(R.id.iv_area)
            .setImageResource(R.drawable.ic_arrow_orange_down)
    }

    /**
     * 显示地址筛选
     */
    private fun showAreaScreen() {
        // The arrow turns upside down over 500ms while the popup is open. The dismiss listener
        // turns it back to 0.
        findViewById<ImageView>(R.id.iv_area).animate()
            .rotation(-180.0f)
            .setDuration(500)
            .start()
        // The popup opens with the current area. On a pick, mArea is assigned before mRefreshEvent
        // is set, so anything reacting to the event reads the new area. The popup appears below
        // tv_area with an 8dp offset, over a black backdrop with alpha 115 out of 255.
        AreaPopupWindow(mContext, mViewModel.mArea) {
            mViewModel.mArea = it
            mViewModel.mRefreshEvent.value = true
            checkAreaScreen()
        }.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        ).setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    color(
                        this,
                        R.color.black
                    ), 115
                )
            )
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // The arrow turns back as soon as the dismiss animation starts, not after it ends,
                // so both animations run together.
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    findViewById<ImageView>(R.id.iv_area).animate()
                        .rotation(0.0f)
                        .setDuration(500)
                        .start()
                }

                override fun onDismiss() {

                }
            })
            .showPopupWindow(findViewById<TextView>(R.id.tv_area))

    }

    /**
     * 显示筛选
     */
    private fun showScreen() {
        // Same arrow rotation as the area popup, but on iv_screen.
        findViewById<ImageView>(R.id.iv_screen).animate()
            .rotation(-180.0f)
            .setDuration(500)
            .start()
        // Receives the currently stored orderScreenBean. Its layout, backdrop and offset match the
        // area popup.
        ScreenPopupWindow(mContext, mViewModel.orderScreenBean, false,
            object : ScreenPopupWindow.OnScreenListener {
                override fun screenListener(screen: OrderScreenBean) {
                    // The bean is stored before the refresh event fires, and only then is the
                    // button restyled from that same bean.
                    mViewModel.orderScreenBean = screen
                    mViewModel.mRefreshEvent.value = true
                    checkScreen(screen)
                }
            })
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            ).setPopupGravity(Gravity.BOTTOM)
            .setAlignBackground(true)
            .setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    color(
                        this,
                        R.color.black
                    ), 115
                )
            )
            .setOffsetY(8.toDp())
            .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismissAnimationStart() {
                    super.onDismissAnimationStart()
                    findViewById<ImageView>(R.id.iv_screen).animate()
                        .rotation(0.0f)
                        .setDuration(500)
                        .start()
                }

                // Nothing runs after the popup is fully dismissed. The arrow reset has already
                // happened in onDismissAnimationStart.
                override fun onDismiss() {

                }
            })
            .showPopupWindow(findViewById<ShapeTextView>(R.id.tv_screen))
    }

    /**
     * Clicks within 500ms of the previous one are dropped. A null view skips that guard, but then
     * matches no branch below and does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null && v.isFastClick(500L)) {
            return
        }
        when (v?.id) {
            // Opens the search-history screen through ARouter, passing the current area and type
            // 1.
            R.id.lay_search -> {
                //搜索
                ARouter.getInstance()
                    .build("/base/OrderSearchHistoryActivity")
                    .withSerializable("area", mViewModel.mArea)
                    .withInt("type", 1)
                    .navigation()
            }
            R.id.tv_screen -> {
                showScreen()
            }
            // Each tap on the area label builds and shows a new AreaPopupWindow.
            R.id.tv_area -> {
                showAreaScreen()
            }

        }
    }
}
