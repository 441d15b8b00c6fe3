/*
 * Shows paged work-type search results with the same three sort choices, pull-to-refresh and
 * load-more as the team list, through the search-list LiveData of TeamListViewModel. Each trigger
 * sets mPage first and then calls requestData. The mWSearchList observer replaces the results when
 * mPage is 1 and appends otherwise, and a shorter reply ends paging. mPage is public so that
 * another class can reset paging before asking for a new first page.
 */
package com.zaldero.team.ui.fragment

import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.team.R
import com.zaldero.team.ui.adapter.WorkerTypeSearchListAdapter
import com.zaldero.team.ui.viewmodel.TeamListViewModel
import kotlinx.android.synthetic.main.fragment_team_search_result.*

class TeamSearchTypeFragment : BaseFragment() {

    private var mSortordType = 1 // 1最近，2信誉，3成交单数

    // The search screen sets it back to 1 when it asks for a new keyword's first page.
    var mPage = 1

    private val mWorkTypeSearchListAdapter by lazy {
        WorkerTypeSearchListAdapter()
    }

    private val mViewModel: TeamListViewModel by lazy {
        createViewModel(TeamListViewModel::class.java)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_team_search_result
    }

    override fun initListener() {
        // A reply with fewer than 10 items marks the end. A later refresh or sort change sets
        // mPage to 1, and the reply then replaces the list.
        mViewModel.mWSearchList.observe(this, {
            if (1 == mPage) {
                mWorkTypeSearchListAdapter.setList(it)
            } else {
                mWorkTypeSearchListAdapter.addData(it)
            }
            // fewer items than a full page means there is nothing more to load
            if (10 > it.size) {
                mWorkTypeSearchListAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mWorkTypeSearchListAdapter.loadMoreModule.loadMoreComplete()
            }
        })
        // A failed load-more goes back to the page before and lets the footer ask again.
        mViewModel.mWSearchListFail.observe(this) {
            if (mWorkTypeSearchListAdapter.loadMoreModule.isLoading) {
                mPage -= 1
                mWorkTypeSearchListAdapter.loadMoreModule.loadMoreFail()
            }
        }
        // The default sort is checked before its listener is attached, so no request is sent here.
        // If this line came after the listener, it would call requestData(1) at setup.
        rb_near.isChecked = true
        rb_near .setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(1)
            }
        }
        rb_score.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(2)
            }
        }
        rb_order_num.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(3)
            }
        }
        // This refresh only reloads page 1 and keeps the current sort; it reloads no other data.
        lay_refresh.setOnRefreshListener {
            mPage = 1
            requestData(0)
        }
    }

    override fun init() {
        initTeamListRecyclerView()
    }

    private fun initTeamListRecyclerView() {
        recyclerview.adapter = mWorkTypeSearchListAdapter
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_empty_layout, null)
        inflate.findViewById<TextView>(R.id.tv_empty).text = "没有找到相关的技能"
        mWorkTypeSearchListAdapter.setEmptyView(inflate)
        mWorkTypeSearchListAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        // Sort 0 keeps the next page in the current order. If the request fails, the
        // mWSearchListFail observer takes mPage back.
        mWorkTypeSearchListAdapter.loadMoreModule.setOnLoadMoreListener {
            mPage += 1
            requestData(0)
        }

        // The whole tapped item goes to the route as a Parcelable under workTypeInfo, so the
        // adapter's item type has to be Parcelable.
        mWorkTypeSearchListAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/team/work_type_info").withParcelable("workTypeInfo", mWorkTypeSearchListAdapter.getItem(position)).navigation()
        }
    }

    // sortord 0 keeps the current sort type
    private fun requestData(sortord: Int) {
        // Every request shows the refresh spinner, including load-more.
        lay_refresh.isRefreshing = true
        if (0 != sortord) {
            mSortordType = sortord
        }
        mViewModel.getTeamWorkSearchList(mContext, lay_refresh, mSortordType, "", mPage)
    }

    companion object {
        fun getInstance(): TeamSearchTypeFragment {
            return TeamSearchTypeFragment()
        }
    }
}
