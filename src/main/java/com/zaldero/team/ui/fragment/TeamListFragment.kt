/*
 * Shows a paged list of teams with three sort choices, pull-to-refresh and load-more. Each trigger
 * sets mPage first and then calls requestData, which sends the current sort type and page to the
 * view model. When the reply reaches the mTeamList observer, it replaces the list if mPage is 1
 * and appends otherwise, so the page must be set before the request goes out. A failure reply only
 * rolls back the page during load-more.
 */
package com.zaldero.team.ui.fragment

import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.team.R
import com.zaldero.team.ui.adapter.TeamListAdapter
import com.zaldero.team.ui.viewmodel.TeamListViewModel
import kotlinx.android.synthetic.main.fragment_team_list.*

class TeamListFragment : BaseFragment() {

    private var mSortordType = 1 // 1最近，2信誉，3成交单数

    // Page of the last request; the observers read it when a reply arrives, to choose between
    // replacing and appending.
    private var mPage = 1

    private val mTeamListAdapter by lazy {
        TeamListAdapter(mContext)
    }

    private val mViewModel: TeamListViewModel by lazy {
        createViewModel(TeamListViewModel::class.java)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_team_list
    }

    override fun initListener() {
        // Setting rb_near checked runs its listener only when the state changes, so a location
        // update reloads page 1 under sort 1 only if another sort was chosen or none was checked
        // yet.
        mViewModel.mLat.observe(this, {
            rb_near.isChecked = true
        })
        mViewModel.mTeamList.observe(this, { teamList ->
            if (1 == mPage) {
                mTeamListAdapter.setList(teamList)
            } else {
                mTeamListAdapter.addData(teamList)
            }
            // fewer items than a full page means there is nothing more to load
            if (10 > teamList.size) {
                mTeamListAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mTeamListAdapter.loadMoreModule.loadMoreComplete()
            }
        })
        // A failed load-more goes back to the page before and lets the footer ask again.
        mViewModel.mTeamListFail.observe(this) {
            if (mTeamListAdapter.loadMoreModule.isLoading) {
                mPage -= 1
                mTeamListAdapter.loadMoreModule.loadMoreFail()
            }
        }
        rb_near.setOnCheckedChangeListener { _, isChecked ->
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
        // Passing 0 keeps the last chosen sort. A refresh also reloads the online team count and
        // the home button status, which the sort and load-more paths do not.
        lay_refresh.setOnRefreshListener {
            mPage = 1
            requestData(0)
            mViewModel.getOnlineTeamNum(mContext)
            mViewModel.getHomeButtonStatus(mContext)
        }
    }

    override fun init() {
        initTeamListRecyclerView()
    }

    private fun initTeamListRecyclerView() {
        recyclerview.adapter = mTeamListAdapter
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_empty_layout, null)
        inflate.findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
        mTeamListAdapter.setEmptyView(inflate)
        mTeamListAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        // Sort 0 keeps page N+1 in the same order as page 1. If the request fails, the
        // mTeamListFail observer steps mPage back.
        mTeamListAdapter.loadMoreModule.setOnLoadMoreListener {
            mPage += 1
            requestData(0)
        }

        // The tapped row's teamWorkId goes to the detail route under the key teamId.
        mTeamListAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/team/detail").withString("teamId", mTeamListAdapter.data[position].teamWorkId).navigation()
        }
    }

    // sortord 0 keeps the current sort type
    private fun requestData(sortord: Int) {
        // The spinner is shown for every request, including load-more.
        lay_refresh.isRefreshing = true
        if (0 != sortord) {
            mSortordType = sortord
        }
        mViewModel.getTeamList(mContext, lay_refresh, mSortordType, mPage)
    }

    companion object {
        fun getInstance(): TeamListFragment {
            return TeamListFragment()
        }
    }
}
