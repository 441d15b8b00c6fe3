/*
 * Shows one status's list of LiveShortOrderBean orders; the status is read from the fragment
 * arguments. init sets up the multi-state view, the diff rules and the click handlers, attaches
 * the adapter and starts the first load. initListener reloads on pull-to-refresh and on the view
 * model's refresh event; status 1 asks LocationManager for a fix before each load. Each loaded
 * list goes through the diffing adapter and sets the content or empty state. A successful replace
 * closes the host activity with RESULT_OK.
 */
package com.zaldero.app.live.ui.fragment

import android.app.Activity
import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveShortOrderBean
import com.zaldero.app.live.ui.adapter.LiveShortOrderAdapter
import com.zaldero.app.live.ui.viewmodel.LiveSubstituteRecruitmentViewModel
import kotlinx.android.synthetic.main.fragment_live_short_order_list.*

class LiveShortOrderListFragment : BaseFragment() {

    private val mMultiState by lazy { XEGMultiState() }
    private val mViewModel by lazy { createViewModel(LiveSubstituteRecruitmentViewModel::class.java) }
    // A missing bundle or key gives -1, which matches neither list observer, so such an instance
    // never shows rows.
    private val mStatus by lazy { arguments?.getInt("status", -1) ?: -1 }

    override fun getContentView() = R.layout.fragment_live_short_order_list
    private val mAdapter by lazy { LiveShortOrderAdapter() }

    companion object {
        /**
         * Status reaches the fragment only through these arguments; created any other way, mStatus
         * falls back to -1.
         */
        fun getInstance(status: Int): LiveShortOrderListFragment {
            val fragment = LiveShortOrderListFragment()
            fragment.arguments = Bundle().apply {
                putInt("status", status)
            }
            return fragment
        }
    }

    override fun initListener() {
        lay_refresh.setOnRefreshListener {
            // Status 1 lists nearby orders, so the current location is needed first
            if (mStatus == 1) {
                LocationManager.startLocation(mContext) {
                    // A null fix or 0.0 coordinates loads the list without location, so the
                    // request still ends this refresh.
                    if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                        mViewModel.getListSubstituteRecruitOrder(
                            mContext,
                            mStatus,
                            it.latitude,
                            it.longitude,
                            refreshLayout = lay_refresh
                        )
                    } else {
                        mViewModel.getListSubstituteRecruitOrder(
                            mContext, mStatus, refreshLayout = lay_refresh
                        )
                    }
                }
            } else {
                mViewModel.getListSubstituteRecruitOrder(
                    mContext, mStatus, refreshLayout = lay_refresh
                )
            }
        }
        // Reloads when the view model signals it, choosing between a located and an unlocated
        // request the same way as pull-to-refresh.
        mViewModel.mRefreshEvent.observe(this) {
            if (it == true) {
                if (mStatus == 1) {
                    LocationManager.startLocation(mContext) {
                        if (it != null) {
                            if (it.latitude != 0.0 && it.longitude != 0.0) {
                                mViewModel.getListSubstituteRecruitOrder(
                                    mContext,
                                    mStatus,
                                    it.latitude,
                                    it.longitude,
                                    refreshLayout = lay_refresh
                                )
                            } else {
                                mViewModel.getListSubstituteRecruitOrder(
                                    mContext, mStatus, refreshLayout = lay_refresh
                                )
                            }
                        }
                    }
                } else {
                    mViewModel.getListSubstituteRecruitOrder(
                        mContext, mStatus, refreshLayout = lay_refresh
                    )
                }
            }
        }
        // The status guard ties status 1 instances to mNearlyOrderList and status 2 instances to
        // mNewlyOrderList, so each instance ignores the other's list.
        mViewModel.mNearlyOrderList.observe(this) {
            if (mStatus != 1) return@observe
            if (it != null) {
                // Passing a fresh list lets the adapter diff it against the rows it holds, using
                // the callback set in init.
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    // An empty list keeps the adapter cleared and shows the empty-state message in
                    // place of the list.
                    mMultiState.showCommonState(true, "暂无新订单")
                }
                // The 300 ms delay and the null checks let the jump to the top run after the new
                // rows are handed over, even if the view is gone by then.
                rv_short_order?.postDelayed({
                    rv_short_order?.scrollToPosition(0)
                }, 300)
            }
        }
        mViewModel.mNewlyOrderList.observe(this) {
            if (mStatus != 2) return@observe
            if (it != null) {
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无新订单")
                }
                rv_short_order?.postDelayed({
                    rv_short_order?.scrollToPosition(0)
                }, 300)
            }
        }
        // Set after a substituteRecruit call; true hands RESULT_OK back to the caller and closes
        // the screen.
        mViewModel.mReplaceStatus.observe(this) {
            if (it == true) {
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }

    }

    override fun init() {
        mMultiState.bindMultiSate(rv_short_order, null)
        // Stays in the loading state until a list observer switches to content or to empty.
        mMultiState.showLoadingState()
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<LiveShortOrderBean>() {
            override fun areItemsTheSame(
                oldItem: LiveShortOrderBean,
                newItem: LiveShortOrderBean
            ): Boolean {
                // orderNo is the row identity: two beans with the same orderNo count as the same
                // row.
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: LiveShortOrderBean,
                newItem: LiveShortOrderBean
            ): Boolean {
                // Only isWatch or orderStatus changes rebind a row; other fields can change
                // without a redraw.
                return oldItem.isWatch == newItem.isWatch && oldItem.orderStatus == newItem.orderStatus
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val item = adapter.data[position] as LiveShortOrderBean
            ARouter.getInstance()
                .build("/employer/orderDetail")
                .withString("ORDER_NO", item.orderNo)
                .navigation()
        }
        // Without registering tv_replace, the child click listener below would never fire.
        mAdapter.addChildClickViewIds(R.id.tv_replace)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val item = adapter.data[position] as LiveShortOrderBean
            // A null orderNo is sent as an empty string.
            mViewModel.substituteRecruit(mContext, item.orderNo ?: "")
        }
        rv_short_order.initLinearLayoutManager().adapter = mAdapter
        // First load; status 1 sends coordinates only when the fix is non-null and both values are
        // non-zero.
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) {
                if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                    mViewModel.getListSubstituteRecruitOrder(
                        mContext,
                        mStatus,
                        it.latitude,
                        it.longitude,
                        refreshLayout = lay_refresh
                    )
                }
            }
        } else {
            mViewModel.getListSubstituteRecruitOrder(
                mContext, mStatus, refreshLayout = lay_refresh
            )
        }
    }

}
