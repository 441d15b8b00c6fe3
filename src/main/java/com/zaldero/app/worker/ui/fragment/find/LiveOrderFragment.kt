/*
 * Hosts a tabbed find-work screen whose pager pages are a live-room list and an order list, with a
 * tab strip of icon-and-text titles built by a CommonNavigator and kept in step with the pager
 * through ViewPagerHelper. A shared filter button opens a different popup depending on the current
 * page. A chosen filter is stored on FindOrderFromLiveViewModel, which the page fragments read,
 * and the matching list is reloaded. The button is then restyled to show whether a filter is
 * active. Live regions for the live-room filter are fetched once in init() and read from
 * WorkerFindOrderViewModel each time that popup opens.
 */
package com.zaldero.app.worker.ui.fragment.find

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.zaldero.app.base.ui.popup.ScreenLivePopupWindow
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.worker.ui.viewmodel.find.WorkerFindOrderViewModel
import kotlinx.android.synthetic.main.fragment_live_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import razerdp.basepopup.BasePopupWindow

class LiveOrderFragment : BaseFragment() {

    val fragment: LiveOrderListFragment by lazy { LiveOrderListFragment() }
    /**
     * Holds the live regions: init() starts getLiveRegion(), and the live-room popup reads
     * mLiveRegion.value when it opens, falling back to an empty list if nothing has arrived yet.
     */
    private val mViewModel: WorkerFindOrderViewModel by lazy {createViewModel(
        WorkerFindOrderViewModel::class.java
    )}
    /** The model of the live-room and order pages (the activity's), whose lists they show, so a filter reloads there. */
    private val mLiveViewModel: FindOrderFromLiveViewModel by lazy { createViewModel(FindOrderFromLiveViewModel::class.java) }
    /**
     * Last order filter applied; it is handed back to the popup so it reopens with earlier
     * choices, and stays null until the first apply, when a fresh OrderScreenBean is used instead.
     */
    private var mOrderScreenBean: OrderScreenBean? = null
    /**
     * Tab titles by page index, used both for the TabAdapter and for each tab title in
     * getTitleView.
     */
    private val mTitle = arrayOf(
        "直播间", "订单", "世界语音"
    )

    override fun getContentView(): Int {
        return R.layout.fragment_live_order
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initListener() {
        // The page in view decides which filter popup appears; on any other index a click does
        // nothing.
        ll_screen.setOnClickListener {
            when (view_pager2.currentItem) {
                0 -> {
                    // The arrow turns to point up while a popup is open, and is turned back when
                    // the popup's dismiss animation starts.
                    iv_screen.animate().rotation(-180f).setDuration(500L).start()
                    ScreenLivePopupWindow(
                        mContext,
                        (mViewModel.mLiveRegion.value ?: arrayListOf()),
                        object : ScreenLivePopupWindow.OnScreenListener {
                            override fun screenListener(screen: List<String>) {
                                // The filter is stored on the shared model before the reload, so
                                // getLiveList and the page's list can pick it up.
                                mLiveViewModel.mLiveScreenList = screen
                                // Asks for page 1 with up to 1000 entries for the current area
                                // code, so the filtered list replaces what is shown.
                                mLiveViewModel.getLiveList(
                                    mContext,
                                    DataManager.location.area_code,
                                    pageNum = 1,
                                    pageSize = 1000
                                )
                                // The list is copied to a mutable one for liveScreen; an empty
                                // selection returns the button to its neutral look.
                                liveScreen(screen.toMutableList())
                            }
                        })
                        .setPopupGravityMode(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                        )
                        .setPopupGravity(Gravity.BOTTOM)
                        .setAlignBackground(true)
                        .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
                        .setOffsetY(8.toDp())
                        .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() {
                            }

                            override fun onDismissAnimationStart() {
                                super.onDismissAnimationStart()
                                iv_screen.animate().rotation(0f).setDuration(500L).start()
                            }
                        })
                        .showPopupWindow(ll_screen)
                }
                1 -> {
                    iv_screen.animate().rotation(-180f).setDuration(500L).start()
                    ScreenPopupWindow(
                        mContext,
                        (mOrderScreenBean ?: OrderScreenBean()),
                        false,
                        object : ScreenPopupWindow.OnScreenListener {
                            override fun screenListener(screen: OrderScreenBean) {
                                // Kept locally so the next popup opens with this filter, and set
                                // on the shared model so the order list request uses it.
                                mOrderScreenBean = screen
                                mLiveViewModel.orderScreenBean = screen
                                // Reloads the order list from page 1 with up to 1000 entries for
                                // the current area code.
                                mLiveViewModel.getLiveOrderList(
                                    mContext,
                                    DataManager.location.area_code,
                                    null,
                                    1,
                                    1000,
                                    null
                                )
                                checkScreen(screen)
                            }
                        })
                        .setPopupGravityMode(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                        )
                        .setPopupGravity(Gravity.BOTTOM)
                        .setAlignBackground(true)
                        .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
                        .setOffsetY(8.toDp())
                        .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() {
                            }

                            override fun onDismissAnimationStart() {
                                super.onDismissAnimationStart()
                                iv_screen.animate().rotation(0f).setDuration(500L).start()
                            }
                        })
                        .showPopupWindow(tv_screen)
                }
                2 -> {
                }
                else -> {
                }
            }
        }
        view_pager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The filter row is hidden on the page at index 2 and shown on every other page.
                if (position == 2) {
                    ll_screen.visibility = View.GONE
                } else {
                    ll_screen.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        slideswitch.setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
            }

            override fun close() {
            }
        })
        ll_switch.setOnClickListener {
        }
    }

    override fun init() {
        // The tabs are set up before the region request starts; the popup only reads the regions
        // later, when the user opens it.
        initTab()
        mViewModel.getLiveRegion()
    }

    private fun initTab() {
        val listFragment = mutableListOf<BaseFragment>(
            LiveListFragment(),
            LiveOrderListFragment()
        )
        val tabAdapter = TabAdapter(
            childFragmentManager,
            listFragment,
            *mTitle
        )
        // With the limit equal to the page count, every page stays attached while swiping, so its
        // list survives tab changes.
        view_pager2.offscreenPageLimit = listFragment.size
        view_pager2.adapter = tabAdapter
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the pages. The titles and the icon list in getTitleView
                // are indexed the same way, so they must keep the same order.
                return listFragment.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each call inflates its own title layout; the index picks both the title text and
                // the icon.
                val layout = layout(R.layout.include_title_layout)
                val image = arrayListOf(
                    R.drawable.ic_tab_live, R.drawable.ic_tab_order, R.drawable.ic_tab_world_voice
                )
                val tabImg = layout.findViewById(R.id.iv_tab) as ImageView
                val tabText = layout.findViewById(R.id.tv_tab_text) as TextView
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(layout)
                tabText.text = mTitle[index]
                tabImg.loadImage(image[index])
                commonPagerTitleView.setPadding(
                    8.toDp(),
                    4.toDp(),
                    6.toDp(),
                    4.toDp()
                )
                // Tapping a title moves the pager, and the bind below then moves the indicator
                // along with the pager.
                commonPagerTitleView.setOnClickListener {
                    view_pager2.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val browserIndicator = LinePagerIndicator(context)
                // Works out to 28dp minus 3dp on each side, a 22dp bar that sits inside a 28dp tab
                // height.
                val mHeight: Float = 28.toDp() - 2f * 3.toDp()
                browserIndicator.lineHeight = mHeight
                browserIndicator.roundRadius = (mHeight / 2)
                browserIndicator.yOffset = (3.toDp()).toFloat()
                // This later assignment wins, so the bar's final corner radius is 2dp rather than
                // half its height.
                browserIndicator.roundRadius = 2.toDp().toFloat()
                browserIndicator.setColors(mContext.color(R.color.color_ffcf00))
                return browserIndicator
            }
        }
        lay_magic2.navigator = commonNavigator
        // Links the indicator to the pager's scroll and selection events so the highlight follows
        // swipes as well as taps.
        ViewPagerHelper.bind(lay_magic2, view_pager2)
    }

    /**
     * Styles the filter row for the live-room filter: no selected entries gives transparent
     * border, grey text and grey arrow, while one or more gives the yellow border, text and arrow.
     */
    private fun liveScreen(screen: MutableList<String>) {
        when {
            screen.size == 0 -> {
                ll_screen.setBorderColor(color(R.color.transparent))
                tv_screen.setTextColor(color(R.color.color_9e))
                iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
            }
            else -> {
                ll_screen.setBorderColor(color(R.color.color_ffcf00))
                tv_screen.setTextColor(color(R.color.color_ffcf00))
                iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
            }
        }
    }

    /**
     * Styles the filter row for the order filter: only when all six filter fields are null does it
     * count as no filter and get the grey look, and any one non-null field turns it yellow.
     */
    private fun checkScreen(screen: OrderScreenBean) {
        when {
            screen.calendar == null && screen.dateIndex == null && screen.maxSalary == null && screen.minSalary == null && screen.offerIndex == null && screen.offerType == null -> {
                ll_screen.setBorderColor(color(R.color.transparent))
                tv_screen.setTextColor(color(R.color.color_9e))
                iv_screen.setImageResource(R.drawable.ic_arrow_down_gray)
            }
            else -> {
                ll_screen.setBorderColor(color(R.color.color_ffcf00))
                tv_screen.setTextColor(color(R.color.color_ffcf00))
                iv_screen.setImageResource(R.drawable.ic_arrow_orange_down)
            }
        }
    }
}
