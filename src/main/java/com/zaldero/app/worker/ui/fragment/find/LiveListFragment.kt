/*
 * Shows a vertical list of live rooms loaded through FindOrderFromLiveViewModel for the stored
 * location's area code, and opens the live room screen when an item is tapped. The view model
 * fills mLiveList, and the observer copies its list into the adapter.
 */
package com.zaldero.app.worker.ui.fragment.find

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.find.LiveListAdapter
import com.zaldero.app.worker.ui.viewmodel.find.FindOrderFromLiveViewModel
import kotlinx.android.synthetic.main.fragment_live_list.*

class LiveListFragment:BaseFragment() {

    private val mViewModel by lazy { createViewModel(FindOrderFromLiveViewModel::class.java) }
    private val mAdapter by lazy { LiveListAdapter() }
    override fun getContentView(): Int = R.layout.fragment_live_list

    override fun initListener() {

        // Pull-to-refresh reloads page 1 with size 1000, hands ll_refresh to the view model and
        // also requests the banner.
        ll_refresh.setOnRefreshListener {
            mViewModel.getLiveList(mActivity, DataManager.location.area_code, 1,1000,ll_refresh)
            mViewModel.getLiveBanner("2","2")
        }

        mViewModel.mLiveList.observe(this, {
            // A null list leaves the adapter's current items in place.
            it.list?.let { it1 ->
                mAdapter.setList(it1)
            }
        })
    }

    override fun init() {
        rv_live_list.initLinearLayoutManager().adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as LiveListBean.ListBean

            // Routes to /live/LiveActivity with the tapped item's id as liveRoomId.
            ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", item.id)
                .navigation()
        }
        // The first load passes no refresh layout, unlike the pull-to-refresh call.
        mViewModel.getLiveList(mActivity, DataManager.location.area_code, 1,1000)

    }

}
