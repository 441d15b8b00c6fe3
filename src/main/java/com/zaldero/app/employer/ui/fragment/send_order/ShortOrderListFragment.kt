/*
 * Shows one tab of short orders, chosen by a status argument, in a list with a diff-based adapter.
 * init binds the loading and empty states to the list, sets the diff rules, attaches the adapter
 * and runs the first load. initListener wires up pull-to-refresh, the view model's refresh event
 * and two list streams. Status 1 asks for a location fix before it requests; other statuses
 * request without coordinates. Each list observer ignores the stream that does not match this
 * fragment's status. A result replaces the adapter data, switches the empty state on or off, and
 * scrolls the list to the top after 300 ms.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.view.View
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.ShortOrderBean
import com.zaldero.app.employer.ui.adapter.ShortOrderAdapter
import com.zaldero.app.employer.ui.viewmodel.ShortOrderViewModel

class ShortOrderListFragment : BaseFragment() {

    companion object {
        /**
         * The status is stored under the "status" key, and mStatus reads it back lazily on first
         * use.
         */
        fun getInstance(status: Int): ShortOrderListFragment {
            val fragment = ShortOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mMultiState by lazy {
        XEGMultiState()
    }

    private val mViewModel by lazy {
        createViewModel(ShortOrderViewModel::class.java)
    }

    private val mStatus by lazy {
        // The fallback of 1 applies only when arguments is null; arguments that lack the key give
        // -1. For example, getInstance(2) gives 2, a fragment created with no arguments acts as
        // status 1, and an empty bundle gives -1, which matches neither list observer.
        arguments?.getInt("status", -1) ?: 1
    }

    private val mAdapter by lazy {
        ShortOrderAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Every row in the adapter gets the "isWatch" payload on each resume; an empty list makes
        // this a zero-length range.
        mAdapter.notifyItemRangeChanged(0,mAdapter.data.size,"isWatch")
    }

    override fun getContentView(): Int {
        return R.layout.fragment_emplyer_short_order_list
    }

    override fun initListener() {
        // The !! throws if listeners are wired before the fragment's view exists.
        view?.findViewById<SwipeRefreshLayout>(R.id.lay_refresh)!!.setOnRefreshListener {
            // Status 1 asks with the location fix. A fix with a zero latitude or longitude asks
            // without coordinates, whose answer stops the refresh spinner; a null fix sends none.
            if (mStatus == 1) {
                LocationManager.startLocation(mContext) {
                    it?.let { loc ->
                        if (loc.latitude != 0.0 && loc.longitude != 0.0) {
                            mViewModel.getLstShortOrder(
                                mContext, mStatus, loc.latitude, loc.longitude,
                                view?.findViewById(R.id.lay_refresh)
                            )
                        } else {
                            mViewModel.getLstShortOrder(
                                mContext, mStatus, null, null,
                                view?.findViewById(R.id.lay_refresh)
                            )
                        }
                    }

                }
            } else {
                mViewModel.getLstShortOrder(
                    mContext, mStatus, null, null,
                    view?.findViewById(R.id.lay_refresh)
                )

            }
        }

        // Only a true event reloads, using the same three branches as pull-to-refresh.
        mViewModel.mRefreshEvent.observe(this) {

            if (it) {
                if (mStatus == 1) {
                    LocationManager.startLocation(mContext) {
                        it?.let { loc ->
                            if (loc.latitude != 0.0 && loc.longitude != 0.0) {
                                mViewModel.getLstShortOrder(
                                    mContext, mStatus, loc.latitude, loc.longitude,
                                    view?.findViewById(R.id.lay_refresh)
                                )
                            } else {
                                mViewModel.getLstShortOrder(
                                    mContext, mStatus, null, null,
                                    view?.findViewById(R.id.lay_refresh)
                                )
                            }
                        }

                    }
                } else {
                    mViewModel.getLstShortOrder(
                        mContext, mStatus, null, null,
                        view?.findViewById(R.id.lay_refresh)
                    )

                }
            }
        }

        mViewModel.mNearlyOrderList.observe(this) {
            // This stream feeds only the status 1 tab; the status 2 tab reads mNewlyOrderList
            // below.
            if (mStatus != 1) {
                return@observe
            }
            it?.let {
                // Old and new rows are compared with the callback set in init, so only changed
                // rows update.
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无数据")
                }
                // The list is looked up again inside the delayed task; if the view is gone by
                // then, the safe calls skip the scroll.
                view?.findViewById<RecyclerView>(R.id.rv_short_order)?.postDelayed({
                    view?.findViewById<RecyclerView>(R.id.rv_short_order)
                        ?.scrollToPosition(0)
                }, 300)
            }

        }

        // Same handling as the stream above, but it runs only when the status is 2.
        mViewModel.mNewlyOrderList.observe(this) {
            if (mStatus != 2) {
                return@observe
            }
            it?.let {
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无数据")
                }
                view?.findViewById<RecyclerView>(R.id.rv_short_order)?.postDelayed({
                    view?.findViewById<RecyclerView>(R.id.rv_short_order)
                        ?.scrollToPosition(0)
                }, 300)
            }

        }
    }

    override fun init() {
        // The state view is bound to the list and set to loading before any request; it stays that
        // way until a list arrives.
        mMultiState.bindMultiSate(view?.findViewById<View>(R.id.rv_short_order), null)
        mMultiState.showLoadingState()

        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<ShortOrderBean>() {
            override fun areItemsTheSame(
                oldItem: ShortOrderBean,
                newItem: ShortOrderBean
            ): Boolean {
                // Rows count as the same order when their orderNo matches. Their contents count as
                // equal when isWatch and orderStatus match; other fields are not compared.
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: ShortOrderBean,
                newItem: ShortOrderBean
            ): Boolean {
                return oldItem.isWatch == newItem.isWatch && oldItem.orderStatus == newItem.orderStatus
            }

        })

        view?.findViewById<RecyclerView>(R.id.rv_short_order)!!
            .initLinearLayoutManager()
            .setAdapter(mAdapter)

        // On the first load, unlike the refresh paths, a null fix or a fix with a zero latitude or
        // longitude sends no request, so the loading state stays shown.
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) {
                it?.let { loc ->
                    if (loc.latitude != 0.0 && loc.longitude != 0.0) {
                        mViewModel.getLstShortOrder(
                            mContext, mStatus, loc.latitude, loc.longitude,
                            view?.findViewById(R.id.lay_refresh)
                        )
                    }
                }

            }
        } else {
            mViewModel.getLstShortOrder(
                mContext, mStatus, null, null,
                view?.findViewById(R.id.lay_refresh)
            )

        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }

            // The order's orderNo is passed to the detail route as ORDER_NO.
            val bean = adapter.data[position] as ShortOrderBean
            ARouter.getInstance().build("/employer/orderDetail")
                .withString("ORDER_NO", bean.orderNo)
                .navigation()
        }
    }

}
