/*
 * Hosts a two-page ViewPager of ShortOrderListFragment instances with a MagicIndicator tab strip,
 * an area filter, a screen filter and a button that routes to the order-creation page. Filter
 * state lives in ShortOrderViewModel. Each popup writes its choice into mArea or orderScreenBean,
 * sets mRefreshEvent to true and then restyles its own button. init builds the tabs and paints the
 * area button once from the current mArea, and initListener wires every clickable view to the
 * single onClick dispatcher. All view access goes through view!!, so these methods need the
 * fragment's view to exist when they run.
 */
package com.zaldero.app.employer.ui.fragment.send_order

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
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.popup.AreaPopupWindow
import com.zaldero.app.base.ui.popup.ScreenPopupWindow
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.viewmodel.ShortOrderViewModel
import java.io.Serializable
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

class ShortOrderFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created lazily through createViewModel. It is first touched by checkAreaScreen at the end of
     * init, and afterwards both popups read and write this same instance.
     */
    private val mViewModel: ShortOrderViewModel by lazy {
        createViewModel(ShortOrderViewModel::class.java)
    }

    /**
     * Tab titles, indexed by page position. getCount and the title views read it, so its length
     * must match the number of fragments built in initTab.
     */
    private val mTitle = arrayOf("附近", "最新")

    override fun getContentView(): Int {
        return R.layout.fragment_employer_short_order
    }

    /**
     * Every listed view shares this fragment as its listener; onClick tells them apart by id.
     */
    override fun initListener() {
        view!!.findViewById<ShapeTextView>(R.id.tv_screen).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_area).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_send_order).setOnClickListener(this)
        view!!.findViewById<ShapeTextView>(R.id.tv_send_order).setOnClickListener(this)
    }

    override fun init() {
        view!!.findViewById<ImageView>(R.id.iv_send_order).loadImage(R.drawable.ic_short_send_order)

        initTab()
        // Paints the area button in its highlighted style with the current area name before the
        // user has opened the area popup.
        checkAreaScreen()
    }

    private fun initTab() {
        // Page 0 is getInstance(1) and page 1 is getInstance(2), lined up with mTitle[0] and
        // mTitle[1] through TabAdapter.
        val titles = mutableListOf<BaseFragment>(
                ShortOrderListFragment.getInstance(1),
                ShortOrderListFragment.getInstance(2)
        )
        val adapter = TabAdapter(childFragmentManager, titles, *mTitle)
        // With two pages, a limit of 2 keeps both list fragments alive, so switching tabs never
        // destroys and rebuilds a page.
        view!!.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles.size
        view!!.findViewById<ViewPager>(R.id.view_pager).adapter = adapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The clip title is wrapped in a BadgePagerTitleView, and that wrapper is what the
                // navigator receives.
                val badgePagerTitleView = BadgePagerTitleView(context)
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = mTitle[index]
                simplePagerTitleView.textSize = 14.toDp().toFloat()
                // Text and clip colors are the same resource, so the title keeps one color while
                // the clip region moves between tabs.
                simplePagerTitleView.textColor = mContext.color(R.color.color_1f)
                simplePagerTitleView.clipColor = mContext.color(R.color.color_1f)
                // Tapping a title moves the pager. The other direction, from pager to indicator,
                // comes from ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = index
                }
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Height is 28.toDp() minus 3.toDp() on each side. With a linear toDp this equals
                // 22.toDp(), and yOffset below shifts the bar by the same 3.toDp().
                indicator.lineHeight = 28.toDp() - (3.toDp() * 2f)
                indicator.roundRadius = indicator.lineHeight / 2f

                indicator.yOffset = 3.toDp().toFloat()
                // This assignment replaces the half-height radius set above, so the bar ends with
                // corners of 2.toDp().
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.setColors(mContext.color(R.color.color_ffcf00))
                return indicator
            }

            override fun getCount(): Int {
                return mTitle.size
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.lay_magic).setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection callbacks to the indicator, so the highlight
        // follows swipes as well as title taps.
        ViewPagerHelper.bind(view?.findViewById<MagicIndicator>(R.id.lay_magic), view?.findViewById<ViewPager>(R.id.view_pager))
    }

    override fun onClick(v: View?) {
        // A click for which isFastClick(500) is true is dropped before any branch runs, so a tap
        // reported as fast opens no popup and routes nowhere.
        if (v?.isFastClick(500) == true) return
        when (v?.id) {
            R.id.tv_screen -> {
                showScreen()
            }
            R.id.tv_area -> {
                showAreaScreen()
            }
            R.id.tv_send_order, R.id.iv_send_order -> {
                // Both send buttons log the same event and then open the route with orderType 2
                // and a one-item channel list holding OrderChannelBean(2). mutableListOf yields a
                // java.util.ArrayList, so the Serializable cast holds.
                UmengPushMobUtil.submitMob("editNormalorder", "quickEdit")
                ARouter.getInstance().build("/employer/orderCreate")
                        .withInt("orderType", 2)
                        .withSerializable("oldChannels",
                                mutableListOf<OrderChannelBean>(
                                        OrderChannelBean(2)) as Serializable
                        ).navigation()
            }
        }
    }

    private fun showAreaScreen() {
        // Turns the arrow to -180 degrees over 500 ms as the popup opens; the dismiss listener
        // turns it back to 0 over the same time.
        view!!.findViewById<ImageView>(R.id.iv_area).animate().rotation(-180f).setDuration(500).start()
        // The callback stores the picked area, raises mRefreshEvent and repaints the button. This
        // order lets the repaint read the new area_name.
        val basePopupWindow = AreaPopupWindow(mContext, mViewModel.mArea) {
            mViewModel.mArea = it
            mViewModel.mRefreshEvent.value = true
            checkAreaScreen()
        }.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                .setPopupGravity(Gravity.BOTTOM)
                .setAlignBackground(true)
                .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
                .setOffsetY(8.toDp())
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismissAnimationStart() {
                        super.onDismissAnimationStart()
                        view!!.findViewById<ImageView>(R.id.iv_area).animate().rotation(0f).setDuration(500).start()
                    }

                    override fun onDismiss() {}
                })
        // Anchored to tv_area; with gravity BOTTOM and an offsetY of 8.toDp(), the popup opens
        // below it.
        basePopupWindow.showPopupWindow(view?.findViewById<View>(R.id.tv_area))
    }

    private fun showScreen() {
        view!!.findViewById<ImageView>(R.id.iv_screen).animate().rotation(-180f).setDuration(500).start()
        // The popup receives the current orderScreenBean, and its callback replaces that field
        // with the OrderScreenBean it reports.
        val basePopupWindow = ScreenPopupWindow(mContext, mViewModel.orderScreenBean, false, object : ScreenPopupWindow.OnScreenListener {
            override fun screenListener(screen: OrderScreenBean) {
                mViewModel.orderScreenBean = screen
                mViewModel.mRefreshEvent.value = true
                // Runs after the field is set and the refresh is raised, and it styles the button
                // only from the bean passed in.
                checkScreen(screen)
            }
        }).setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
                .setPopupGravity(Gravity.BOTTOM)
                .setAlignBackground(true)
                .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 115))
                .setOffsetY(8.toDp())
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismissAnimationStart() {
                        super.onDismissAnimationStart()
                        view!!.findViewById<ImageView>(R.id.iv_screen).animate().rotation(0f).setDuration(500).start()
                    }

                    override fun onDismiss() {

                    }
                })
        // Same placement and dimmed background as the area popup, but anchored to tv_screen.
        basePopupWindow.showPopupWindow(view?.findViewById<View>(R.id.tv_screen))
    }

    /**
     * 推荐职位类型 日期 薪资 都为空 就是没选择筛选条件
     */
    private fun checkScreen(screenBean: OrderScreenBean) {
        // Example: a bean with only minSalary set fails this test and takes the yellow branch.
        // Only a bean with all six fields null counts as no filter.
        if (screenBean.calendar == null && screenBean.dateIndex == null && screenBean.maxSalary == null
                && screenBean.minSalary == null && screenBean.offerIndex == null && screenBean.offerType == null) {
            // The no-filter branch hides the border by making its color transparent and leaves the
            // stroke width as it was. setShape() follows the setters in both branches.
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setNormalStrokeColor(color(R.color.transparent))
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setTextColor(color(R.color.color_9e))
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setShape()
            view!!.findViewById<ImageView>(R.id.iv_screen).setImageResource(R.drawable.ic_arrow_down_gray)
        } else {
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setNormalStrokeColor(color(R.color.color_ffcf00))
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setNormalStrokeWidth(1.toDp())
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setTextColor(color(R.color.color_ffcf00))
            view!!.findViewById<ShapeTextView>(R.id.tv_screen).setShape()
            view!!.findViewById<ImageView>(R.id.iv_screen).setImageResource(R.drawable.ic_arrow_orange_down)
        }
    }

    private fun checkAreaScreen() {
        // Unlike checkScreen, this always uses the highlighted style whatever area is chosen; only
        // the label text changes.
        view!!.findViewById<ShapeConstraintLayout>(R.id.lay_area).setNormalStrokeColor(color(R.color.color_ffcf00))
        view!!.findViewById<ShapeConstraintLayout>(R.id.lay_area).setNormalStrokeWidth(1.toDp())
        view!!.findViewById<ShapeConstraintLayout>(R.id.lay_area).setShape()
        view!!.findViewById<TextView>(R.id.tv_area).setTextColor(color(R.color.color_ffcf00))
        // Called from init and after each area pick, so the label always shows the area most
        // recently stored in the view model.
        view!!.findViewById<TextView>(R.id.tv_area).text = mViewModel.mArea.area_name
        view!!.findViewById<ImageView>(R.id.iv_area).setImageResource(R.drawable.ic_arrow_orange_down)
    }
}
