/*
 * Shows three pages in a ViewPager under a MagicIndicator tab strip, and one filter button whose
 * popup depends on the current page. Page 0 opens an EmployerScreenPopupWindow filled with regions
 * that init requests from LiveListViewModel. The chosen list is stored on the view model, and
 * getLiveList is then called. Page 1 opens a ScreenPopupWindow seeded with the last
 * OrderScreenBean, stores the result and calls getLiveOrderList. After either filter the button is
 * restyled, highlighted or grey, and the slide switch and onPause start and stop the third page's
 * fragment.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.popup.EmployerScreenPopupWindow
import com.zaldero.app.employer.ui.viewmodel.LiveListViewModel
import kotlinx.android.synthetic.main.fragment_employer_live_order.*
import kotlinx.android.synthetic.main.include_title_layout.view.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import razerdp.basepopup.BasePopupWindow

class LiveOrderFragment : BaseFragment() {

    /**
     * Last filter chosen on page 1. It stays null until the first pick, and after that it seeds
     * the next popup so earlier choices show again.
     */
    private var mOrderScreenBean: OrderScreenBean? = null

    /**
     * Titles in page order. Its size is the tab count, and each index also picks from the icon
     * list in getTitleView, so both lists must have the same length.
     */
    private val mTitle = arrayOf("直播间", "订单", "世界语音")

    private val mViewModel by lazy { createViewModel(LiveListViewModel::class.java) }

    /**
     * Kept as a field because the same instance is the third page and is also driven by the slide
     * switch and onPause. Lazy, so only one instance is created.
     */
    private val mLiveListFragment by lazy { LiveOrderListFragment.getInstance(2) }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_live_order
    }

    override fun init() {
        // The region request is sent before the tabs are built. If mLiveRegion has no value yet
        // when page 0's popup opens, the popup gets an empty list.
        mViewModel.getLiveRegion(DataManager.getLocation().area_code)
        initTab()
    }

    override fun initListener() {
        ll_screen.setOnClickListener {
            // The branch is chosen by the visible page. Page 2 has no branch, and the button is
            // hidden there in any case.
            val viewPager = view_pager2.currentItem
            when (viewPager) {
                0 -> {
                    // The arrow turns to point up while a popup is open, and the dismiss listener
                    // turns it back to 0 over the same 500 ms.
                    iv_screen.animate().rotation(-180F)
                        .setDuration(500).start()
                    val screenPopupWindow = EmployerScreenPopupWindow(
                        mContext,
                        mViewModel.mLiveRegion.value?.toMutableList() ?: arrayListOf(),
                        object : EmployerScreenPopupWindow.OnScreenListener {
                            override fun screenListener(screen: MutableList<String>) {
                                // The selection is set on the view model before the reload is
                                // requested. The request asks for page 1 with size 1000.
                                mViewModel.mLiveScreenList = screen
                                mViewModel.getLiveList(
                                    mContext,
                                    DataManager.getLocation().area_code,
                                    1,
                                    1000
                                )
                                // An empty selection restores the grey, unfiltered style.
                                liveScreen(screen)
                            }
                        })
                    // Places the popup below the anchor and aligned with its side, 8dp lower. The
                    // background dim is black with alpha 115 of 255, about 45%.
                    screenPopupWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                    screenPopupWindow.setPopupGravity(Gravity.BOTTOM)
                    screenPopupWindow.setAlignBackground(true)
                    // Black is taken from the worker module's R here, while page 1 uses this
                    // module's R.
                    screenPopupWindow.setBackgroundColor(ColorUtils.setAlphaComponent(color(com.zaldero.app.worker.R.color.black), 115))
                    screenPopupWindow.setOffsetY(8.toDp())
                    screenPopupWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismissAnimationStart() {
                            super.onDismissAnimationStart()
                            iv_screen.animate().rotation(0F)
                                .setDuration(500).start()
                        }

                        override fun onDismiss() {
                        }
                    })
                    screenPopupWindow.showPopupWindow(ll_screen)
                }
                1 -> {
                    iv_screen.animate().rotation(-180F)
                        .setDuration(500).start()
                    val screen = ScreenPopupWindow(
                        mContext,
                        mOrderScreenBean ?: OrderScreenBean(),
                        false,
                        object : ScreenPopupWindow.OnScreenListener {
                            override fun screenListener(screen: OrderScreenBean) {
                                // Kept both here and on the view model. The fragment copy is the
                                // one passed back into the popup the next time it opens.
                                mOrderScreenBean = screen
                                mViewModel.mLiveOrderScreenBean = screen
                                // Reloads the order list with null as the second argument, page 1
                                // and size 1000.
                                mViewModel.getLiveOrderList(
                                    DataManager.getLocation().area_code,
                                    null,
                                    1,
                                    1000
                                )
                                checkScreen(screen)
                            }
                        })

                    screen.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                    screen.setPopupGravity(Gravity.BOTTOM)
                    screen.setAlignBackground(true)
                    screen.setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
                    screen.setOffsetY(8.toDp())
                    screen.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                        }

                        override fun onDismissAnimationStart() {
                            super.onDismissAnimationStart()
                            iv_screen.animate().rotation(0F)
                                .setDuration(500).start()
                        }
                    })
                    // This popup is anchored to tv_screen, while page 0's popup is anchored to
                    // ll_screen.
                    screen.showPopupWindow(tv_screen)
                }
            }

        }
        view_pager2.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {


            }

            override fun onPageSelected(position: Int) {
                // The third page has no filter, so the filter button is hidden there
                if (position == 2) {
                    ll_screen.setVisibility(View.GONE)
                } else {
                    ll_screen.setVisibility(View.VISIBLE)
                }
            }
        })
        ll_switch.setOnClickListener {

        }
        // Turning the switch on calls autoStart on the third page's fragment, and turning it off
        // calls stop.
        slideswitch.setSlideListener(object :
            SlideSwitch.SlideListener {
            override fun open() {
                mLiveListFragment.autoStart()
            }

            override fun close() {
                mLiveListFragment.stop()
            }

        })
    }

    /**
     * The third page is stopped whenever this fragment pauses. Nothing restarts it on resume, so
     * it only runs again when the switch is opened.
     */
    override fun onPause() {
        super.onPause()
        mLiveListFragment.stop()
    }

    private fun initTab() {
        val fragment = mutableListOf<BaseFragment>(
            LiveListFragment.getInstance(1),
            LiveOrderListFragment.getInstance(1),
            mLiveListFragment,
        )

        val tabAdapter = TabAdapter(childFragmentManager, fragment, *mTitle)
        // A limit of 3 equals the page count, so every page fragment stays alive while the user
        // switches tabs.
        view_pager2.offscreenPageLimit = fragment.size
        view_pager2.adapter = tabAdapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // A fresh title layout is inflated for each index. The index picks the text from
                // mTitle and the icon from the local list.
                val layout = layout(R.layout.include_title_layout)
                val icon = arrayListOf(
                    R.drawable.ic_tab_live,
                    R.drawable.ic_tab_order,
                    R.drawable.ic_tab_world_voice
                )
                val img = layout.iv_tab
                val tv = layout.tv_tab_text
                val simplePagerTitleView = CommonPagerTitleView(context)
                simplePagerTitleView.setContentView(layout)
                tv.text = mTitle[index]
                img.loadImage(icon[index])
                simplePagerTitleView.setPadding(8.toDp(), 4.toDp(), 8.toDp(), 4.toDp())
                // Tapping a tab moves the pager. ViewPagerHelper.bind, further down, moves the
                // indicator when the user swipes.
                simplePagerTitleView.setOnClickListener {
                    view_pager2.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // With the 3dp inset on both sides, 28dp minus 6dp gives a 22dp line height,
                // converted to pixels.
                indicator.lineHeight = (28.toDp() - 2 * 3.toDp()).toFloat()
                indicator.roundRadius = (28.toDp() - 2 * 3.toDp()).toFloat() / 2
                indicator.yOffset = 3.toDp().toFloat()
                // Set last, so the indicator ends up with a 2dp corner radius instead of the 11dp
                // from the line above.
                indicator.roundRadius = 2.toDp().toFloat()

                indicator.setColors(mContext.color(R.color.color_ffcf00))
                return indicator
            }

            override fun getCount(): Int {
                return mTitle.size
            }
        }
        lay_magic2.navigator = commonNavigator
        // Feeds the pager's scroll and selection events to the indicator, so the two stay in step.
        ViewPagerHelper.bind(lay_magic2, view_pager2)
    }


    /**
     * Any non-empty region list counts as an active filter and turns the border, text and arrow
     * highlighted. An empty list resets them to grey.
     */
    private fun liveScreen(screen: List<String>) {
        if (screen.size != 0) {
            ll_screen.setBorderColor(color(R.color.color_ffcf00))
            tv_screen.setTextColor(color(R.color.color_ffcf00))
            iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
        } else {
            ll_screen.setBorderColor(color(R.color.transparent))
            tv_screen.setTextColor(color(R.color.color_9e))
            iv_screen.setImageResource(com.zaldero.app.worker.R.drawable.ic_arrow_down_gray)
        }
    }

    private fun checkScreen(screen: OrderScreenBean) {
        // Grey only when all six fields are null. For example, a bean with only minSalary set
        // still takes the highlighted branch.
        if (screen.calendar == null && screen.dateIndex == null && screen.maxSalary == null && screen.minSalary == null && screen.offerIndex == null && screen.offerType == null) {
            ll_screen.setBorderColor(color(R.color.transparent))
            tv_screen.setTextColor(color(R.color.color_9e))
            iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
        } else {
            ll_screen.setBorderColor(color(R.color.color_ffcf00))
            tv_screen.setTextColor(color(R.color.color_ffcf00))
            iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)

        }
    }
}
