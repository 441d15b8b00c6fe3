/*
 * Inflates a floating window that, on click, records two analytics events and opens the local
 * market page.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R

class LocalMarketWindowView {
    companion object {
        const val TAG = "local_market"
    }

    private var mContentView: WindowLayout? = null

    fun create(context: Context, isLeft: Boolean): LocalMarketWindowView {
        mContentView =
            context.layout(R.layout.include_employer_window_local_market) as WindowLayout?
        mContentView?.setOnClickListener {
            //友盟埋点
            UmengPushMobUtil.submitMob("orderType_click", "nearby")
            // Both events are sent on every click, before navigation.
            UmengPushMobUtil.submitMob("orderType_click", "nearbyLive")
            ARouter.getInstance().build("/employer/localMarket").navigation()
        }
        return this
    }

    /**
     * Throws if create has not run first, because of the non-null assertion.
     */
    fun getWindow() = mContentView!!
}
