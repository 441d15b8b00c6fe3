/*
 * Shows another user's profile page, using the user id, role and optional chat id passed in the
 * intent extras. init() builds three tabs and asks MyViewModel for the employer or the worker
 * profile, depending on the role. The matching LiveData observer in initListener() fills the
 * header views through initInfo(). The chat button reads the nickname back from the same LiveData,
 * so it only has a name once that load has finished. The app bar offset controls when the compact
 * action bar is shown.
 */
package com.zaldero.app.base.ui.activity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.ui.fragment.dialog.HomepageOrderFragment
import com.zaldero.app.base.ui.fragment.dialog.HomepageVideoFragment
import com.zaldero.app.base.ui.popup.MorePopupWindow
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.widget.DinproBoldTextView
import com.zaldero.app.base.widget.XEGHeadView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.BasePopupWindow.GravityMode

/**
 * 描述：主页
 **/
class HomepageActivity : BaseFloatActivity() {

    /** 用户id */
    private val mUserId: String by lazy { intent.getStringExtra("userId")!! }
    /** type */
    private val mRole: String by lazy { intent.getStringExtra("role")!! }
    /** 聊天用的im id */
    private val mImId: String? by lazy { intent.getStringExtra("imId") }
    /** 更多弹窗 */
    private var mPopupWindow: BasePopupWindow? = null
    /** 标签标题 */
    private val mTitle = arrayOf("订单", "作品", "喜欢")
    private val mFragmentList: MutableList<BaseFragment> = mutableListOf()
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    /**
     * Transparent so the header background image can show behind the status bar.
     */
    override fun getStatusBarColor(): Int = R.color.transparent

    override fun getContentView(): Int = R.layout.activity_base_homepage

    override fun init() {

        // The bottom chat bar is shown only when a chat id was supplied.
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = if (mImId.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The tabs are built before the profile request, so the pager does not wait for the
        // network data.
        initTab()

        // Only the employer role loads the employer profile and relabels the order counter; every
        // other role value, not just workers, takes the worker branch.
        if (mRole == RoleEnum.EMPLOYER.role) {
            mViewModel.getEmployerHomePageInfo(mUserId)
            findViewById<TextView>(R.id.tv_order).text = "累计发单"
        } else {
            mViewModel.getWorkerHomePageInfo(mUserId)
        }

        // The "more" menu is hidden on the current user's own page and for customer-service
        // accounts; if no user is logged in, the id comparison is unequal and the menu shows
        // unless the user type is customer service.
        findViewById<ShapeLinearLayout>(R.id.ll_more).visibility =
            if (mUserId.toString() != AppManager.mUser?.userInfo?.id && AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role) View.VISIBLE else View.GONE
    }

    override fun initListener() {

        // Each observer passes its own isWorker flag, which decides in initInfo() whether
        // tv_total_order shows sent or received orders.
        mViewModel.mGetEmployerHomePage.observe(this) {
            initInfo(it, false)
        }
        mViewModel.mGetWorkerHomePage.observe(this) {
            initInfo(it, true)
        }

        // verticalOffset is 0 when the app bar is fully expanded and becomes more negative as it
        // collapses; for example, if the background is 600 tall and (44 + 44).toDp() is 264, the
        // threshold is -336, so the action bar appears once the offset goes below -336.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < -findViewById<ImageView>(R.id.iv_background).height + (44 + 44).toDp()) {
                findViewById<RelativeLayout>(R.id.action_bar).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.action_bar).visibility = View.GONE
            }
        }

        findViewById<ShapeLinearLayout>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_actionbar_back).setOnClickListener { finish() }
        // A new popup is built on every click and replaces the previous reference, so dismiss() in
        // the item callback closes the most recently shown popup.
        findViewById<ShapeLinearLayout>(R.id.ll_more).setOnClickListener {
            val itemList = mutableListOf<MorePopupWindow.Item>()

            // The report item opens the report screen for the user being viewed and then closes
            // the popup.
            itemList.add(MorePopupWindow.Item("举报") {
                ARouter.getInstance().build("/base/reportUser")
                    .withString("userId", mUserId)
                    .withString("role", mRole)
                    .navigation()
                mPopupWindow?.dismiss()
            })

            mPopupWindow = MorePopupWindow(this, itemList, true)
            mPopupWindow?.setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE)
            mPopupWindow?.setPopupGravity(Gravity.RIGHT)
            // Shifts the popup down by the anchor's height so it opens below the "more" button
            // rather than over it.
            mPopupWindow?.setOffsetY(findViewById<ShapeLinearLayout>(R.id.ll_more).height)
            mPopupWindow?.setBackgroundColor(0)
            mPopupWindow?.showPopupWindow(findViewById<ShapeLinearLayout>(R.id.ll_more))
        }
        findViewById<ShapeButton>(R.id.btn_chat).setOnClickListener {
            // The name comes from whichever profile LiveData matches the role; it stays null if
            // that profile has not loaded yet.
            var name: String? = null
            if (mRole == RoleEnum.EMPLOYER.role) {
                name = mViewModel.mGetEmployerHomePage.value?.nickname
            } else {
                name = mViewModel.mGetWorkerHomePage.value?.nickname
            }
            // Navigation only happens when a chat id exists; the chat id, not mUserId, is sent as
            // "userId".
            mImId?.let {
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("userId", it)
                    .withString("name", name)
                    .navigation()
            }
        }
    }

    /**
     * Fills the header views from a loaded profile; it runs again each time the observed LiveData
     * emits a new value.
     */
    private fun initInfo(bean: BaseHomePageBean, isWorker: Boolean) {
        // A null or zero age hides the age label instead of showing a zero age.
        if (bean.age.isNullOrZero()) {
            findViewById<TextView>(R.id.tv_age).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_age).text = "${bean.age}岁"

        }
        findViewById<XEGHeadView>(R.id.iv_head).setData(XEGHeadView.HeadBean(avatar = bean.avatar))
        findViewById<TextView>(R.id.tv_credit).text = "${bean.creditScore}分"
        findViewById<DinproBoldTextView>(R.id.tv_other_evaluation).text = "${bean.generalEvaluateNum}"
        findViewById<DinproBoldTextView>(R.id.tv_good_evaluation).text = "${bean.goodEvaluateNum}"
        findViewById<TextView>(R.id.tv_name).text = bean.nickname
        findViewById<TextView>(R.id.tv_actionbar_title).text = bean.nickname
        // Both roles share tv_total_order; workers show received orders and employers show sent
        // orders.
        if (isWorker) {
            findViewById<DinproBoldTextView>(R.id.tv_total_order).text = "${bean.receiveOrderTotalNum}"
        } else {
            findViewById<DinproBoldTextView>(R.id.tv_total_order).text = "${bean.sendOrderTotalNum}"

        }

        // Only 0 and 1 map to a label; any other value, including null, hides the view and sets
        // empty text.
        findViewById<TextView>(R.id.tv_sex).text = when (bean.sex) {
            0 -> "女"
            1 -> "男"
            else -> {
                findViewById<TextView>(R.id.tv_sex).visibility = View.GONE
                ""
            }
        }
    }


    /**
     * Builds three pages in the same order as mTitle: one order list and two video lists, with
     * types 1 and 2.
     */
    private fun initTab() {
        mFragmentList.add(HomepageOrderFragment.getInstance(1, mUserId, mRole))
        mFragmentList.add(HomepageVideoFragment.getInstance(1, mUserId, mRole))
        mFragmentList.add(HomepageVideoFragment.getInstance(2, mUserId, mRole))

        val tabAdapter = TabAdapter(supportFragmentManager, mFragmentList, *mTitle)
        // Setting the off-screen limit to the page count keeps every tab's fragment alive, so
        // switching tabs does not reload them.
        findViewById<ViewPager>(R.id.vp_content).offscreenPageLimit = mFragmentList.size
        findViewById<ViewPager>(R.id.vp_content).adapter = tabAdapter

        val navigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        navigator.isAdjustMode = true
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            // The title count comes from the pager adapter, so titles and pages stay the same in
            // number.
            override fun getCount(): Int = tabAdapter.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return object : ColorTransitionPagerTitleView(mActivity) {
                    //  状态发生变化的时候出发，做些变化 index 当前第几个，totalCount：总共几个
                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        //从左往右 enterPercent 0.0 -1.0 从右往左 enterPercent 1.0- 0.0
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Scale grows linearly from 0.9 to 1.0 as the tab enters; for example,
                        // enterPercent 0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        //从左往右 leavePercent 0.0 -1.0 从右往左 leavePercent 1.0- 0.0
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // This is the reverse of onEnter: leavePercent 0 keeps full size, 0.5
                        // gives 0.95, and 1 shrinks the title to 0.9.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Bold text marks the selected tab, in addition to the colour change from
                        // the base class.
                        setBold()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setNormal()
                    }
                }.apply {
                    setNormalColor(color(R.color.color_59))// 一般状态下得颜色
                    setSelectedColor(color(R.color.color_1f))// 选中状态颜色
                    text = tabAdapter.getPageTitle(index)
                    textSize = 16f
                    // Tapping a title moves the pager to that page; the indicator then follows
                    // through the binding below.
                    setOnClickListener {
                        this@HomepageActivity.findViewById<ViewPager>(R.id.vp_content).currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth instead of matching the
                    // title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    yOffset = 4.toDp().toFloat()
                    lineHeight = 2.toDp().toFloat()
                    lineWidth = 15.toDp().toFloat()
                    roundRadius = 2.toDp().toFloat()
                    startInterpolator = AccelerateInterpolator()
                    // The start and end interpolators differ, so the line's two ends move at
                    // different speeds and the line stretches during a swipe.
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(color(R.color.color_ffcf00))
                }

        }

        findViewById<MagicIndicator>(R.id.magicindicator).navigator = navigator
        // Binding forwards the pager's scroll and selection events to the indicator, which drives
        // the onEnter/onLeave scaling above.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicindicator), findViewById<ViewPager>(R.id.vp_content))
    }

    /**
     * Returns false so the content is not inset from the status bar and the header can draw
     * beneath it.
     */
    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
