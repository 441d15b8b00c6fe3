/*
 * Hosts a two-tab recruit notification screen: a pager holds a message-notify fragment and a
 * call-phone-notify fragment, and a magic-indicator tab strip above it is bound to the pager. Both
 * fragments are built lazily from the order number and anchor flag carried in the launching
 * intent, and differ only in their NotifyType. When a page is selected, every fragment in the list
 * is told through onChangePage. Fragments call setActionTitle to set the action bar title, but
 * only the one whose tab is showing has any effect. A location client started through
 * LocationManager is kept so onDestroy can release it.
 */
package com.zaldero.app.employer.ui.activity.recruit

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment
import com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class RecruitInvitedActivity : BaseFloatActivity() {

    private var mLocationClient: AMapLocationClient? = null
    /**
     * Titles are listed in the same order as the fragment list in initTab, so pager index 0 is the
     * message tab and index 1 the call-phone tab; setActionTitle depends on this mapping.
     */
    private val mNotifyTabs = arrayOf("消息通知", "电话通知")
    /**
     * Read from the intent on first access; it is null when the extra is missing, while the
     * boolean below falls back to false.
     */
    private val mOrderNo by lazy { intent.getStringExtra("ORDER_NO") }
    private val mAnchorInvited by lazy { intent.getBooleanExtra("ANCHOR_INVITE", false) }
    private val mMessageNotifyFragment by lazy {
        RecruitNotifyFragment.getInstance(mOrderNo,mAnchorInvited,RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY)
    }

    private val mCallPhoneNotifyFragment by lazy {
        RecruitNotifyFragment.getInstance(mOrderNo,mAnchorInvited,RecruitNotifyFragment.NotifyType.CALL_PHONE_NOTIFY)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client is only set by startLocation, so the null-safe call skips cleanup when
        // location was never started.
        mLocationClient?.onDestroy()
    }

    override fun getContentView(): Int = R.layout.activity_employer_recruit_invited

    override fun initListener() {
        (findViewById<ActionBar>(R.id.action_bar)).setOnBackClickListener { finish() }
    }

    override fun init() {
        initTab()
    }

    /**
     * 设置标题
     */
    fun setActionTitle(
        notifyType: RecruitNotifyFragment.NotifyType,
        bottomType: GroupOrWorkerListFragment.BottomContentType? = null
    ) {
        // Maps the pager position to a notify type: position 0 gives MESSAGE_NOTIFY, any other
        // position gives CALL_PHONE_NOTIFY.
        val curNotifyType = if (findViewById<NoScrollViewPager>(R.id.vp_content).currentItem == 0)
            RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY
        else
            RecruitNotifyFragment.NotifyType.CALL_PHONE_NOTIFY
        // Drops calls made by the fragment whose tab is not on screen, so a hidden page cannot
        // overwrite the visible page's title.
        if (curNotifyType != notifyType)
            return

        // Example: MESSAGE_NOTIFY with RECENT_CONTACTS picks the first title; MESSAGE_NOTIFY with
        // a null or other bottomType, or any CALL_PHONE_NOTIFY call, picks the second.
        findViewById<ActionBar?>(R.id.action_bar)?.setTitle(
            if (notifyType == RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY && bottomType == GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS)
                "选择推送工人与群组"
            else
                "选择附近工人"
        )
    }

    /**
     * 初始化 Tab
     */
    private fun initTab() {
        // The order here sets the page order and must stay aligned with mNotifyTabs and the index
        // check in setActionTitle.
        val list: MutableList<BaseFragment> = mutableListOf(
            mMessageNotifyFragment,
            mCallPhoneNotifyFragment
        )
        val adapter = TabAdapter(supportFragmentManager, list, *mNotifyTabs)
        findViewById<NoScrollViewPager>(R.id.vp_content).isScrollable(true)
        // A limit equal to the page count (2) keeps both fragments' views alive while the other
        // tab is showing.
        findViewById<NoScrollViewPager>(R.id.vp_content).offscreenPageLimit = list.size
        findViewById<NoScrollViewPager>(R.id.vp_content).adapter = adapter

        findViewById<NoScrollViewPager?>(R.id.vp_content)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Both fragments get onChangePage on every selection, whatever the position, so each
            // must work out for itself whether it is now shown or hidden.
            override fun onPageSelected(position: Int) {
                list.forEach {
                   (it as? RecruitNotifyFragment)?.onChangePage()
                }
            }

        })

        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode together with the 1.0 weight from getTitleWeight splits the strip width
        // evenly between the two titles.
        commonNavigator.isAdjustMode = true
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }

            override fun getCount(): Int {
                // The count comes from the pager adapter, so tab titles and pages cannot drift
                // apart in number.
                return adapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = object : ColorTransitionPagerTitleView(mContext) {
                    var mMinScale = 0.9f
                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Scale rises linearly from mMinScale to full size as the tab enters; with
                        // enterPercent 0.5 it is 0.9 + 0.1 × 0.5 = 0.95.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // The mirror of onEnter: leavePercent 0.5 gives 1.0 − 0.1 × 0.5 = 0.95,
                        // and a fully left tab ends at 0.9.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Bold on selection and normal weight on deselection run on top of the
                        // colour transition done by the superclass.
                        setBold()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setNormal()
                    }
                }
                commonPagerTitleView.normalColor = color(com.zaldero.app.worker.R.color.color_59)
                commonPagerTitleView.selectedColor = color(com.zaldero.app.worker.R.color.color_1f)
                commonPagerTitleView.text = adapter.getPageTitle(index)
                commonPagerTitleView.textSize = 16f
                commonPagerTitleView.setOnClickListener {
                    // Tapping a title switches the page, which then goes through the same
                    // onPageSelected path as a swipe.
                    findViewById<NoScrollViewPager>(R.id.vp_content).currentItem= index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 24dp instead of the width
                // of the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 4.toDp().toFloat()
                indicator.lineWidth = 24.toDp().toFloat()
                indicator.roundRadius = 10.toDp().toFloat()
                indicator.setColors(color(com.zaldero.app.worker.R.color.color_ffcf00))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.lay_motion_center).navigator = commonNavigator
        // Binding lets the pager's scroll offsets and selections drive the navigator's title and
        // indicator animations.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.lay_motion_center),
            findViewById<NoScrollViewPager>(R.id.vp_content)
        )
    }


    /**
     * 开始定位
     */
    private fun startLocation(listener: AMapLocationListener) {
        // Keeps the returned client in mLocationClient so that onDestroy can destroy it with the
        // activity.
        mLocationClient = LocationManager.startLocation(this, listener)
    }
}
