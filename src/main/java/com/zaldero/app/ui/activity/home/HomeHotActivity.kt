/*
 * Displays the list held by HomeHotViewModel. The screen binds the adapter to the recycler view
 * and starts a load on init and on each pull-to-refresh, passing the EmptyLayout into each load.
 * An observer on homeHots switches that layout between content and empty, then gives the list to
 * the adapter.
 */
package com.zaldero.app.ui.activity.home

import android.widget.LinearLayout
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.ui.viewmodel.home.HomeHotViewModel
import com.zaldero.app.worker.ui.adapter.home.HomeHotAdapter

class HomeHotActivity : BaseFloatActivity() {

    private val mViewModel: HomeHotViewModel by lazy { HomeHotViewModel() }

    private val mAdapter: HomeHotAdapter by lazy { HomeHotAdapter() }

    override fun getContentView(): Int = R.layout.activity_home_hot
    override fun getStatusBarColor(): Int = R.color.transparent
    override fun isFitsSystemWindows(): Boolean = false

    override fun init() {
        findViewById<CustomRecyclerView>(R.id.custom_rv)
            .recyclerView.initLinearLayoutManager().adapter = mAdapter


        val ll_empty = findViewById<EmptyLayout>(R.id.ll_empty)
        mViewModel.getHomeHot(ll_empty)
    }

    override fun initListener() {
        // A null value is ignored, so the previous list and layout state stay as they are.
        mViewModel.homeHots.observe(this) {
            if (it != null) {
                // For example, an empty list shows the empty view and clears the adapter.
                if (it.list.size > 0) {
                    val ll_empty = findViewById<EmptyLayout>(R.id.ll_empty)
                    ll_empty.showContent()
                } else {
                    val ll_empty = findViewById<EmptyLayout>(R.id.ll_empty)
                    ll_empty.showEmpty()
                }

                this.mAdapter.setList(it.list)
            }
        }


        findViewById<LinearLayout>(R.id.ll_back)
            .setOnClickListener { finish() }

        findViewById<CustomRecyclerView>(R.id.custom_rv)
            .setOnRefreshListener {
                // Refresh repeats the init load, and its result arrives through the same observer.
                val ll_empty = findViewById<EmptyLayout>(R.id.ll_empty)
                mViewModel.getHomeHot(ll_empty)
            }
    }
}
