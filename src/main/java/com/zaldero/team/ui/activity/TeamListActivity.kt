/*
 * Shows a two-tab screen, a team list and a work-type list, with a search hint above it and a
 * button below that either publishes or manages a team. init stores a last-visit timestamp, builds
 * the pager and its tab strip, and then calls requestData. requestData asks the view model for the
 * button's audit status and the online team count, and starts location updates that write latitude
 * and longitude into the view model. Observers set up in initListener turn the view model's
 * LiveData into the hint text and the button label. The location client is kept so onDestroy can
 * release it.
 */
package com.zaldero.team.ui.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.util.TeamIntentUtil
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.team.R
import com.zaldero.team.constant.AuditStatus
import com.zaldero.team.ui.fragment.TeamListFragment
import com.zaldero.team.ui.fragment.WorkTypeListFragment
import com.zaldero.team.ui.viewmodel.TeamListViewModel

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamListActivity : BaseFloatActivity(), View.OnClickListener {
    /**
     * These titles go to TabAdapter together with the fragment list built in initTab, whose first
     * entry is the team list and second the work-type list.
     */
    private val mNotifyTabs = arrayOf("可预约队伍", "可预约工种")
    /**
     * Lazy, so each fragment is created once, on first use in initTab, and the same instance is
     * reused after that.
     */
    private val mWorkTypeListFragment by lazy {WorkTypeListFragment.getInstance()}
    private val mTeamListFragment by lazy {TeamListFragment.getInstance()}
    private val mViewModel by lazy {createViewModel(TeamListViewModel::class.java)}
    /**
     * Stays null until requestData runs, which is why onDestroy calls it with a safe call.
     */
    private var mLocationClient: AMapLocationClient? = null

    override fun getContentView(): Int = R.layout.activity_team_list

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_search_hint).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.btn_publish_team).setOnClickListener(this)

        // Observed with the activity as lifecycle owner, so the hint text is rewritten whenever
        // the view model posts a new count.
        mViewModel.mOnlineTeamNum.observe(this){
            findViewById<TextView>(R.id.tv_search_hint).text = "共${it}个工队在线接活"
        }
        mViewModel.mHomeButtonStatus.observe(this){
            when(it) {
                // Only PASSED switches the button to the manage label; any other value,
                // including none yet, shows the publish label.
                AuditStatus.PASSED.value -> {
                    findViewById<ShapeTextView>(R.id.btn_publish_team).text = "管理工队信息"
                }
                else -> findViewById<ShapeTextView>(R.id.btn_publish_team).text = "+发布工队信息"
            }
        }
    }

    override fun init() {
        // Remember the last visit time, preferring the stored service timestamp
        setToMMKV(getFromMMKV<Long>("SERVICE_TIMESTAMP") ?: System.currentTimeMillis(), "home_work_team_last_time")
        initTab()
        requestData()
    }

    private fun requestData(){
        mViewModel.getHomeButtonStatus(mContext)
        mViewModel.getOnlineTeamNum(mContext)
        // The callback copies each fix into the view model's mLat and mLng, and the returned
        // client is kept for cleanup.
        mLocationClient = LocationManager.startLocation(this){
            mViewModel.mLat.value = it.latitude
            mViewModel.mLng.value = it.longitude
        }
    }
    override fun onClick(v: View?) {
        // Drops clicks that isFastClick reports as too quick. A null view goes past this check but
        // matches no id in the when below.
        if (v?.isFastClick() == true){
            return
        }
        when(v?.id) {
            R.id.ll_search_hint ->{
                ARouter.getInstance().build("/team/work_type_search").navigation()
            }
            R.id.btn_publish_team ->{
                // If the status has not loaded yet, 0 is passed in place of a real status.
                TeamIntentUtil.jumpIntent(mViewModel.mHomeButtonStatus.value?:0)
            }
        }
    }

    private fun initTab() {
        val list: MutableList<BaseFragment> = ArrayList()
        list.add(mTeamListFragment)
        list.add(mWorkTypeListFragment)

        val adapter = TabAdapter(supportFragmentManager, list, *mNotifyTabs)
        findViewById<NoScrollViewPager>(R.id.vp_content).run {
            // Swiping between pages stays on, and the strip's title clicks also move the pager.
            this.isScrollable(true)
            // With the limit equal to the page count (2), both fragments stay alive, so switching
            // tabs does not rebuild either one.
            offscreenPageLimit = list.size
            setAdapter(adapter)
        }

        val navigator = CommonNavigator(mContext)
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            // Both branches return 1.0, so every title gets the same share of the strip's width.
            override fun getTitleWeight(context: Context?, index: Int): Float {
                if (index == list.size - 1) {
                    return 1.00F
                }
                return 1.00F
            }

            override fun getCount(): Int = adapter.count

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val colorTitleView = object : ColorTransitionPagerTitleView(mContext) {
                    var mMinScale = 0.9f
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // Grows from mMinScale to full size as the title comes into view. At
                        // enterPercent 0 the scale is 0.9, at 0.5 it is 0.95, and at 1 it is 1.0.
                        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // The reverse of onEnter: at leavePercent 0 the scale is 1.0, and at 1 it
                        // shrinks back to 0.9.
                        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Bold marks the selected title on top of the colour change, and
                        // onDeselected sets it back to normal.
                        setBold()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setNormal()
                    }
                }
                colorTitleView.normalColor = this@TeamListActivity.color(R.color.color_59)
                colorTitleView.selectedColor = this@TeamListActivity.color(R.color.color_1f)
                colorTitleView.text = adapter.getPageTitle(index)
                colorTitleView.textSize = 16f
                colorTitleView.setOnClickListener {
                    // Only moves the pager. The strip then follows through the ViewPagerHelper
                    // binding made at the end of initTab.
                    findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = index
                }
                return colorTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 47dp, whatever the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4.toDp().toFloat()
                indicator.lineHeight = 4.toDp().toFloat()
                indicator.lineWidth = 47.toDp().toFloat()
                indicator.roundRadius = 10.toDp().toFloat()
                indicator.setColors(this@TeamListActivity.color(R.color.color_ffcf00))
                return indicator
            }
        }
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        indicator.navigator = navigator
        // Passes the pager's scroll and selection events to the indicator, so the line and the
        // title animations follow swipes.
        ViewPagerHelper.bind(indicator, findViewById<NoScrollViewPager>(R.id.vp_content))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the client created in requestData. If location was never started, the field is
        // null and nothing happens.
        mLocationClient?.onDestroy()
    }
}
