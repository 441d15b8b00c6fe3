/*
 * Shows live rooms in a vertical list and opens a room when a row is tapped. The first load is
 * requested in init with the stored location area code. Results arrive through the view model's
 * mLiveList and replace the adapter's rows. A pull to refresh requests the list again, this time
 * with the view model's mScreen value, and also requests the live banner.
 */
package com.zaldero.app.base.ui.fragment.find

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.adapter.find.LiveListAdapter
import com.zaldero.app.base.ui.viewmodel.find.FindOrderFromLiveViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout

class LiveListFragment : BaseFragment() {
    private val mViewModel by lazy {
        createViewModel(FindOrderFromLiveViewModel::class.java)
    }
    private val mAdapter by lazy {
        LiveListAdapter()
    }

    override fun getContentView() = R.layout.fragment_live_list
    override fun initListener() {
        // Unlike the first load in init, a refresh passes mScreen and the refresh layout itself
        // into the view model call.
        view?.findViewById<SwipeRefreshLayout>(R.id.ll_refresh)!!.setOnRefreshListener {
            mViewModel.getLiveList(mActivity, DataManager.location.area_code, 1, 1000,mViewModel.mScreen, view?.findViewById<SwipeRefreshLayout>(
                R.id.ll_refresh))
            mViewModel.getLiveBanner("2","2")
        }
        // A null result or a result without a list is ignored, so the rows already shown stay in
        // place.
        mViewModel.mLiveList.observe(this){
            it?.list?.let { mAdapter.setList(it) }
        }
    }

    override fun init() {
        view?.findViewById<RecyclerView>(R.id.rv_live_list)!!
            .initLinearLayoutManager().adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as LiveListBean.ListBean
            ARouter.getInstance()
                .build("/live/LiveActivity")
                .withString("liveRoomId",bean.id)
                .navigation()
        }
        // The first load uses the same 1 and 1000 arguments as a refresh but passes no mScreen
        // value and no refresh layout.
        mViewModel.getLiveList(mActivity, DataManager.location.area_code, 1, 1000)
    }
}
