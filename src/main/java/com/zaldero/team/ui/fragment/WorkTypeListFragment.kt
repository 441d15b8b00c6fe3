/*
 * Shows a paged list of work types that the user can sort three ways, refresh by swiping and
 * extend by scrolling. The sort buttons, the swipe refresh and the load-more footer each set mPage
 * and then call requestData, which asks TeamListViewModel for that page. Results come back through
 * the mWorkTypeList and mWorkTypeListFail LiveData and go into the adapter. mPage and mSortordType
 * are shared by all of these paths.
 */
package com.zaldero.team.ui.fragment

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.team.R
import com.zaldero.team.ui.adapter.WorkerTypeListAdapter
import com.zaldero.team.ui.viewmodel.TeamListViewModel

class WorkTypeListFragment : BaseFragment()  {

    /**
     * Sort code sent with every request. The buttons set it to 1, 2 or 3, and requestData(0) keeps
     * whatever was set last.
     */
    private var mSortordType = 1

    private var mPage = 1

    private val mWorkTypeListAdapter by lazy { WorkerTypeListAdapter() }

    private val mViewModel by lazy { createViewModel(TeamListViewModel::class.java) }

    override fun getContentView() = R.layout.fragment_work_type_list

    override fun initListener() {
        mViewModel.run {
            mLat.observe(this@WorkTypeListFragment) {
                // Checking the button calls its listener below only if the button was unchecked,
                // which resets to page 1 and requests sort 1.
                view!!.findViewById<RadioButton>(R.id.rb_near).isChecked = true
            }
            // A failed load-more goes back to the page before and lets the footer ask again.
            mWorkTypeListFail.observe(this@WorkTypeListFragment) {
                if (mWorkTypeListAdapter.loadMoreModule.isLoading) {
                    mPage--
                    mWorkTypeListAdapter.loadMoreModule.loadMoreFail()
                }
            }
            mWorkTypeList.observe(this@WorkTypeListFragment) {
                if (1 == mPage) mWorkTypeListAdapter.setList(it) else mWorkTypeListAdapter.addData(it)
                //显示数量小于pageSize
                if (10 > it.size) {
                    // A page of 7 items, for example, ends paging. A page of exactly 10 keeps
                    // load-more open, so one further request is still made.
                    mWorkTypeListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mWorkTypeListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
        view!!.findViewById<RadioButton>(R.id.rb_near).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(1)
            }
        }
        view!!.findViewById<RadioButton>(R.id.rb_score).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(2)
            }
        }
        view!!.findViewById<RadioButton>(R.id.rb_order_num).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPage = 1
                requestData(3)
            }
        }
        // Reloads page 1 with the current sort. It also calls the view model's getOnlineTeamNum
        // and getHomeButtonStatus.
        view!!.findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            mPage = 1
            requestData(0)
            mViewModel.getOnlineTeamNum(mContext)
            mViewModel.getHomeButtonStatus(mContext)
        }
    }

    companion object {
        fun getInstance(): WorkTypeListFragment {
            return WorkTypeListFragment()
        }
    }

    override fun init() {
        initTeamListRecyclerView()
    }

    /**
     * TeamListRecyclerView初始化
     */
    private fun initTeamListRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = mWorkTypeListAdapter
        val emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_layout,
            null).apply {
            findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
        }
        mWorkTypeListAdapter.run {
            setEmptyView(emptyView)
            loadMoreModule.loadMoreView = SimpleLoadMoreView()
            // The page is advanced before the request so the result is appended; the fail observer
            // steps it back.
            loadMoreModule.setOnLoadMoreListener {
                mPage++
                requestData(0)
            }
            // Sends the tapped WorkType as the "workTypeInfo" parcelable to the detail route.
            setOnItemClickListener { _, _, position ->
                // 跳转详情页面的处理
                ARouter.getInstance().build("/team/work_type_info")
                    .withParcelable("workTypeInfo", getItem(position)).navigation()
            }
        }
    }

    /**
     * Shows the refresh spinner, keeps the previous sort when given 0, and hands the refresh
     * layout, the sort and mPage to the view model.
     */
    private fun requestData(sortord: Int) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.lay_refresh).isRefreshing = true
        if (0 != sortord) mSortordType = sortord
        mViewModel.getTeamWorkTypeList(mContext,
            view!!.findViewById<SwipeRefreshLayout>(R.id.lay_refresh),
            mSortordType,
            mPage)
    }

}
