/*
 * Builds the forum screen. init puts three fragments into a view pager and binds a MagicIndicator
 * tab strip to it, with one title per entry of mTitles. The action bar's text opens the release
 * page through ARouter. The activity registers with EventBus, and onPublished moves the pager to
 * the tab that matches a published post's type.
 */
package com.zaldero.app.forum.ui.activity

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.forum.R
import com.zaldero.app.forum.ui.fragment.ForumChannelFragment
import com.zaldero.app.forum.ui.fragment.ForumSquareFragment
import com.zaldero.app.forum.ui.fragment.ForumVideoFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The forum: short videos, the square of posts and the channels, one tab each, and the way to
 * publish a post. A published post brings its tab to the front (video posts: type 1, others: 2).
 */
class ForumEntranceActivity : BaseFloatActivity() {

    /**
     * The order must match the fragments list in init, where index 0 is video, 1 is square and 2
     * is channel; both the tab titles and onPublished depend on it.
     */
    private val mTitles = arrayOf("视频", "广场", "频道")

    override fun getContentView(): Int = R.layout.activity_forum_entrance

    override fun getStatusBarColor(): Int = R.color.white

    override fun isOpenEventBus(): Boolean = true

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
            .setOnTextClickListener {
                // A repeated tap within the fast-click window is dropped, so the release page does
                // not open twice.
                if (it.isFastClick()) return@setOnTextClickListener
                ARouter.getInstance().build("/forum/ForumReleaseActivity").navigation()
            }
    }

    override fun init() {
        val fragments: List<BaseFragment> = listOf(ForumVideoFragment(), ForumSquareFragment(), ForumChannelFragment())
        val adapter = TabAdapter(supportFragmentManager, fragments, *mTitles)
        val viewPager = findViewById<NoScrollViewPager>(R.id.vp_forum)
        viewPager.isScrollable(true)
        // The limit equals the fragment count, so all three pages stay alive and switching tabs
        // does not re-create a fragment.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = adapter

        val navigator = CommonNavigator(mContext)
        // Adjust mode spreads the three titles evenly across the width of the strip.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = color(R.color.color_59)
                titleView.selectedColor = color(R.color.color_1f)
                titleView.text = mTitles[index]
                titleView.textSize = 16f
                // Tapping a title only changes the pager's page; the indicator follows through
                // ViewPagerHelper.bind.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 20dp lineWidth rather than at the width
                // of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 3.toDp().toFloat()
                indicator.lineWidth = 20.toDp().toFloat()
                indicator.roundRadius = 2.toDp().toFloat()
                indicator.setColors(color(R.color.color_ffcf00))
                return indicator
            }
        }
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        indicator.navigator = navigator
        // bind passes the pager's scroll and selection events to the indicator, so swiping moves
        // the underline as well.
        ViewPagerHelper.bind(indicator, viewPager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublished(event: ForumEventbusBean) {
        // An eventType of 1 selects page 0 (video) and 2 selects page 1 (square); any other value
        // leaves the current tab in place.
        when (event.eventType) {
            1 -> findViewById<NoScrollViewPager>(R.id.vp_forum).currentItem = 0
            2 -> findViewById<NoScrollViewPager>(R.id.vp_forum).currentItem = 1
        }
    }
}
