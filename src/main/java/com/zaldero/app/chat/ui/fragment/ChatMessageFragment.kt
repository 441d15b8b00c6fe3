/*
 * Shows a swipeable message screen: a ViewPager holds one ChatMessageListFragment per conversation
 * type (0 all, 1 system, 2 customer service), with a row of tab buttons above it. Tapping a tab
 * and swiping a page both lead into changeTab, which uses the shared mIndex to keep the tab
 * highlight and the pager page in step. The two flags that getInstance stores in the arguments
 * decide in init how many pages are built and which tabs are visible. Other buttons open search,
 * launch a WeChat mini program or hide the follow banner.
 */
package com.zaldero.app.chat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.util.Util
import com.zaldero.app.chat.R
import kotlinx.android.synthetic.main.fragment_chat_message.*

class ChatMessageFragment : BaseFragment() {
    // Read once, on first access; it falls back to true only when there is no arguments Bundle at
    // all, because a Bundle that lacks the key yields false.
    private val mShowCustomerService: Boolean by lazy {
        arguments?.getBoolean("isShowCustomerService") ?: true
    }

    private val mOnlyShowAll: Boolean by lazy {
        arguments?.getBoolean("isOnlyShowAll") ?: false
    }

    // Starts at -1, which matches no page, so the first changeTab(0) from init is not skipped by
    // the equality check.
    private var mIndex = -1

    override fun getContentView(): Int {
        return R.layout.fragment_chat_message
    }

    override fun initListener() {
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A swipe also goes through changeTab; when the page change came from changeTab's own
            // setCurrentItem, mIndex already equals position and the call returns at once, so the
            // two never loop.
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        ll_search.setOnClickListener {
            // Util.isFastClick drops taps that follow an earlier tap too closely, so a double tap
            // does not open search twice.
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/chat/search").navigation()
        }

        ll_all.setOnClickListener {
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            changeTab(0)
        }
        ll_system.setOnClickListener {
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            changeTab(1)
        }
        ll_customer_service.setOnClickListener {
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            // This tab can only be tapped when it is visible, which is also the only case in which
            // page 2 exists.
            changeTab(2)
        }

        tv_follow.setOnClickListener {
            // The installed check goes through AppManager.wxApi, while the launch request is sent
            // through a new API object built from mContext.
            if (!AppManager.wxApi.isWXAppInstalled) {
                AppManager.mApplicationContext.showCustomToast("您未安装微信,请安装后重试")
                return@setOnClickListener
            }
            val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = "pages/wechat/focus"
            api.sendReq(req)
        }

        // This hides the banner for the current view only; nothing records the choice, so the
        // banner shows again whenever the layout is inflated again.
        tv_close.setOnClickListener {
            ll_go_wx.visibility = View.GONE
        }
    }

    override fun init() {
        if (mOnlyShowAll) {
            ll_tab.visibility = View.GONE
        } else {
            ll_tab.visibility = View.VISIBLE
        }


        vp_content.isScrollable(true)
        val fragments = ArrayList<Fragment>()
        if (mOnlyShowAll) {
            fragments.add(ChatMessageListFragment.getInstance(0))

        } else {
            fragments.add(ChatMessageListFragment.getInstance(0))
            //系统
            fragments.add(ChatMessageListFragment.getInstance(1))
            // When this flag is false, the pager gets two pages and the third tab and its divider
            // are hidden, so index 2 can never be selected.
            if (mShowCustomerService) {
                fragments.add(ChatMessageListFragment.getInstance(2))
                view_line.visibility = View.VISIBLE
                ll_customer_service.visibility = View.VISIBLE
            } else {
                view_line.visibility = View.GONE
                ll_customer_service.visibility = View.GONE
            }
        }


        // Keeps every page loaded at once (at most three), so swiping never tears down a list
        // page's view.
        vp_content.offscreenPageLimit = fragments.size
        vp_content.adapter =
            TabAdapter(childFragmentManager, fragments, *arrayOf<String>())

        // Selects and highlights the first page; this works only because mIndex starts at -1.
        changeTab(0)
    }

    // Ignores a repeat of the current index; otherwise it stores the index, marks exactly one tab
    // as selected and moves the pager. For example, changeTab(1) from 0 highlights only ll_system
    // and shows the system list.
    private fun changeTab(index: Int) {
        if (mIndex == index) {
            return
        }
        mIndex = index

        ll_all.isSelected = mIndex == 0
        ll_system.isSelected = mIndex == 1
        ll_customer_service.isSelected = mIndex == 2
        vp_content.setCurrentItem(mIndex)
    }

    companion object {
        /**
         * Stores both flags in the arguments Bundle so that they survive when the system
         * re-creates the fragment; with the defaults, all three tabs are shown.
         */
        fun getInstance(
            isShowCustomerService: Boolean = true,
            isOnlyShowAll: Boolean = false
        ): ChatMessageFragment{
            val bundle = Bundle()
            bundle.putBoolean("isShowCustomerService", isShowCustomerService)
            bundle.putBoolean("isOnlyShowAll", isOnlyShowAll)
            val fragment = ChatMessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
