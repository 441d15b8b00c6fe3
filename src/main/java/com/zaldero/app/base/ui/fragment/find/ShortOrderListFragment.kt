/*
 * Shows a list of short orders for one status and loads it through OrderShortHallViewModel. For
 * status 1 a location fix is requested first and its latitude and longitude are sent with the
 * request. Any other status sends null coordinates. The view model publishes results into two
 * LiveData lists, and each instance takes only the one matching its status: 1 reads
 * mNearlyOrderList and 2 reads mNewlyOrderList. Loads start from init, pull-to-refresh, the view
 * model's refresh event and an EventBus refresh event.
 */
package com.zaldero.app.base.ui.fragment.find

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.adapter.find.ShortOrderAdapter
import com.zaldero.app.base.ui.viewmodel.find.OrderShortHallViewModel
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 快速用工
 */
class ShortOrderListFragment : BaseFragment() {

    private val mMultiState by lazy {
        XEGMultiState()
    }

    private val mViewModel by lazy {
        createViewModel(OrderShortHallViewModel::class.java)
    }

    private val mStatus by lazy {
        // Falls back to -1 when there are no arguments or no "status" key; with -1 neither list
        // observer accepts data, so the list never fills.
        arguments?.getInt("status", -1) ?: -1
    }

    private val mAdapter by lazy {
        ShortOrderAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every current row with the "isWatch" payload on each resume; with an empty list
        // the range is zero and nothing is notified.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "isWatch")
    }

    companion object {
        /**
         * Stores the status in the arguments Bundle, where mStatus reads it lazily on first use.
         */
        fun getInstance(status: Int): ShortOrderListFragment {
            val fragment = ShortOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_short_order_list
    }

    override fun initListener() {
        // The !! throws if the view is not yet created, so this must run after the layout is
        // inflated.
        view?.findViewById<SwipeRefreshLayout>(R.id.lay_refresh)!!.setOnRefreshListener {
            if (mStatus == 1) {
                // A null fix, or one at 0.0 latitude or longitude, counts as no location; the
                // request is still made with null coordinates.
                LocationManager.startLocation(mContext) { location ->
                    if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                        mViewModel.getLstShortOrder(
                            mContext,
                            mStatus,
                            location.latitude,
                            location.longitude,
                            view?.findViewById(R.id.lay_refresh)
                        )
                    } else {
                        mViewModel.getLstShortOrder(
                            mContext, mStatus, null, null, view?.findViewById(R.id.lay_refresh)
                        )
                    }
                }
            } else {
                mViewModel.getLstShortOrder(
                    mContext, mStatus, null, null, view?.findViewById(R.id.lay_refresh)
                )
            }

        }

        // Only a true value triggers a reload; false is ignored.
        mViewModel.mRefreshEvent.observe(this) { it ->
            if (it) {
                if (mStatus == 1) {
                    LocationManager.startLocation(mContext) { location ->
                        if (location != null) if (location.latitude != 0.0 && location.longitude != 0.0) {
                            mViewModel.getLstShortOrder(
                                mContext,
                                mStatus,
                                location.latitude,
                                location.longitude,
                                view?.findViewById(R.id.lay_refresh)
                            )
                        } else {
                            mViewModel.getLstShortOrder(
                                mContext,
                                mStatus,
                                null,
                                null,
                                view?.findViewById(R.id.lay_refresh)
                            )
                        }
                    }
                } else {
                    mViewModel.getLstShortOrder(
                        mContext,
                        mStatus,
                        null,
                        null,
                        view?.findViewById(R.id.lay_refresh)
                    )
                }
            }
        }

        mViewModel.mNearlyOrderList.observe(this) {
            // Keeps a status-2 or unknown-status instance from showing the nearby list.
            if (mStatus != 1) return@observe
            if (it != null) {
                // Copies into a new mutable list so the adapter diffs against the callback set in
                // init.
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无新订单")
                }
                // Waits 300 ms before jumping to the top, which gives the list update time to
                // apply first.
                view?.findViewById<RecyclerView>(R.id.rv_short_order)?.postDelayed({
                    view?.findViewById<RecyclerView>(R.id.rv_short_order)?.scrollToPosition(0)
                }, 300)
            }
        }

        mViewModel.mNewlyOrderList.observe(this) {
            // Mirror of the nearby observer, accepting only status 2.
            if (mStatus != 2) return@observe
            if (it != null) {
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无新订单")
                }
                view?.findViewById<RecyclerView>(R.id.rv_short_order)?.postDelayed({
                    view?.findViewById<RecyclerView>(R.id.rv_short_order)?.scrollToPosition(0)
                }, 300)
            }
        }
    }

    override fun init() {
        // Binds the multi-state view to the RecyclerView and shows loading until the first list
        // arrives.
        mMultiState.bindMultiSate(
            view?.findViewById<View>(R.id.rv_short_order),
            null
        )
        mMultiState.showLoadingState()

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            UmengPushMobUtil.submitMob(
                "normalOrderdetail", "orderCard"
            )

            val bean = adapter.data[position] as OrderBean
            // The route depends on whether the current user type is the worker role. Every other
            // role opens the employer detail.
            ARouter.getInstance()
                .build(
                    if (AppManager.mUserType == RoleEnum.WORKER.role) {
                        "/worker/orderDetail"
                    } else {
                        "/employer/orderDetail"
                    }
                )
                .withString("ORDER_NO", bean.orderNo)
                .withInt("orderSource", 2)
                .navigation()
        }

        // Rows match by orderNo. Content counts as changed only when isWatch or orderStatus
        // differs, so changes in other fields do not rebind a row.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderBean>() {
            override fun areItemsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.isWatch == newItem.isWatch && oldItem.orderStatus == newItem.orderStatus
            }

        })

        // The adapter is attached before getOrderData so that the first results have a list to go
        // into.
        view?.findViewById<RecyclerView>(R.id.rv_short_order)!!.initLinearLayoutManager()
            .setAdapter(mAdapter)

        getOrderData()
    }


    private fun getOrderData() {
        // The initial load differs from refresh: a missing or zero location sends no request. The
        // loading state then stays until another trigger.
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) { location ->
                if (location != null) if (location.latitude != 0.0 && location.longitude != 0.0) {
                    mViewModel.getLstShortOrder(
                        mContext,
                        mStatus,
                        location.latitude,
                        location.longitude,
                        view?.findViewById(R.id.lay_refresh)
                    )
                }
            }
        } else {
            mViewModel.getLstShortOrder(
                mContext,
                mStatus,
                null,
                null,
                view?.findViewById(R.id.lay_refresh)
            )
        }
    }

    /**
     * Turns on EventBus registration in the base fragment so onEvent receives posts.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }


    /**
     * Runs on the main thread because it starts a load that touches views. Event types other than
     * the quick-order refresh are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        val type = eventBean.type
        when (type) {
            EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH -> {
                getOrderData()
            }
            else -> {
            }
        }
    }

}
