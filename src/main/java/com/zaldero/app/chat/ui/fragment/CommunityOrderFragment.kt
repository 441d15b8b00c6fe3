/*
 * Lists a group's history orders under sticky group headers, with the data coming from
 * CommunityViewModel. Setup binds the adapter and asks the view model to load orders for the group
 * id from the arguments, passing along the refresh layout. The listener setup connects three
 * things: the header decoration reads the view model's groupList, an observer fills the adapter
 * from communityTotalOrders, and pull-to-refresh repeats the same load.
 */
package com.zaldero.app.chat.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatHistoryOrderGroupInfo
import com.zaldero.app.chat.ui.activity.CommunityOrderActivity
import com.zaldero.app.chat.ui.adapter.CommunityOrderAdapter
import com.zaldero.app.chat.ui.viewmodel.CommunityViewModel
import com.zaldero.app.chat.util.Util
import com.zaldero.app.chat.weiget.StickHeaderItemDecoration
import kotlinx.android.synthetic.main.fragment_chat_community_history_order.*

class CommunityOrderFragment : BaseFragment() {
    private val mViewModel by lazy {
        createViewModel(CommunityViewModel::class.java)
    }
    private val mAdapter by lazy {
        CommunityOrderAdapter()
    }

    // Read once from the arguments that getInstance sets; if it is missing, loads and order clicks
    // pass "" or null instead.
    private val mGroupId by lazy {
        this.arguments?.getString("groupId")
    }

    companion object {

        fun getInstance(groupId: String): CommunityOrderFragment {
            val fragment = CommunityOrderFragment()
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView() = R.layout.fragment_chat_community_history_order

    override fun init() {
        rv_history_orders.initLinearLayoutManager().adapter = mAdapter
        mViewModel.getTotalHistoryOrder(mGroupId ?: "", ll_refresh)
    }

    override fun initListener() {
        rv_history_orders.addItemDecoration(StickHeaderItemDecoration(mActivity, object : StickHeaderItemDecoration.GroupInfoCallBack {
            override fun getGroupInfo(position: Int): ChatHistoryOrderGroupInfo {
                // Positions outside groupList fall back to an empty ChatHistoryOrderGroupInfo
                // instead of throwing; for example, position 5 with 5 groups.
                return if (position in 0..(mViewModel.groupList.size - 1)) {
                    mViewModel.groupList[position]
                } else {
                    ChatHistoryOrderGroupInfo()
                }
            }
        }))
        mAdapter.setOnItemClickListener { _, _, i ->
            Util.goOrderDetail((mAdapter.data[i].employerOrderNo) ?: "", mGroupId)
        }
        // Each emission replaces the adapter's list. The count goes to the title only when the
        // host is CommunityOrderActivity.
        mViewModel.communityTotalOrders.observe(this, Observer {
            mAdapter.setList(it)
            val activity = activity
            if (activity is CommunityOrderActivity) {
                activity.notifyChangeTitle(it.size)
            }
        })


        ll_refresh.setOnRefreshListener {
            mViewModel.getTotalHistoryOrder(mGroupId ?: "", ll_refresh)
        }


    }

    override fun onResume() {
        super.onResume()
        // On every resume, all rows are rebound with the "isWatch" payload rather than with a full
        // change.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "isWatch")
    }


}
