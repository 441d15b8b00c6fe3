/*
 * Shows one list of short orders for the "status" given at creation: status 1 sends the device's
 * coordinates with each request, and any other status sends none. init binds the multi-state view,
 * shows loading and starts the first load. Pull-to-refresh, the view model's refresh event and an
 * EventBus refresh message each request again through the shared view model. Results come back on
 * mNearlyOrderList or mNewlyOrderList, and each observer acts only for its own status (1 or 2),
 * diffing the list into the adapter and choosing between the list and the empty state.
 */
package com.zaldero.app.worker.ui.fragment.find

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.adapter.find.ShortOrderAdapter
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.find.WorkerFindOrderViewModel
import kotlinx.android.synthetic.main.fragment_worker_short_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortOrderListFragment : BaseFragment() {

    companion object {
        /**
         * The status is kept in the arguments bundle so that mStatus can read it back after the
         * fragment is recreated.
         */
        fun getInstance(status: Int): ShortOrderListFragment {
            val fragment = ShortOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }


    private val mMultiState: XEGMultiState by lazy {
        XEGMultiState()
    }

    private val mViewModel: WorkerFindOrderViewModel by lazy {
        createViewModel(WorkerFindOrderViewModel::class.java)
    }

    /**
     * A fragment built without arguments reads -1, and neither list observer updates the adapter
     * for that status.
     */
    private val mStatus: Int by lazy {
        arguments?.getInt("status", -1) ?: -1
    }

    private val mAdapter: ShortOrderAdapter by lazy {
        ShortOrderAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The "isWatch" payload asks the adapter for a partial rebind of every row; on an empty
        // list the range size is 0 and nothing is rebound.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "isWatch")
    }


    override fun getContentView(): Int {
        return R.layout.fragment_worker_short_order_list
    }

    override fun initListener() {
        lay_refresh.setOnRefreshListener {
            if (mStatus == 1) {
                LocationManager.startLocation(mContext) {
                    // A null location sends no request on this path.
                    it?.let {
                        // A zero latitude or longitude falls back to a request without
                        // coordinates, whose answer stops the refresh spinner.
                        if (it.latitude != 0.0 && it.longitude != 0.0) {
                            mViewModel.getLstShortOrder(
                                mContext, mStatus, it.latitude, it.longitude,
                                lay_refresh
                            )
                        } else {
                            mViewModel.getLstShortOrder(mContext, mStatus, null, null, lay_refresh)
                        }
                    }
                }
            } else {
                mViewModel.getLstShortOrder(mContext, mStatus, null, null, lay_refresh)
            }
        }

        // Only a true value triggers a reload; false is ignored.
        mViewModel.mRefreshEvent.observe(this, Observer {
            if (it && mStatus == 1) {
                LocationManager.startLocation(mContext) {
                    it?.let {
                        // As on a pull-to-refresh, a refresh event with a zero coordinate falls
                        // back to a request without coordinates. A null location still sends
                        // nothing.
                        if (it.latitude != 0.0 && it.longitude != 0.0) {
                            mViewModel.getLstShortOrder(
                                mContext, mStatus, it.latitude, it.longitude,
                                lay_refresh
                            )
                        } else {
                            mViewModel.getLstShortOrder(mContext, mStatus, null, null, lay_refresh)
                        }
                    }
                }
            } else if (it) {
                mViewModel.getLstShortOrder(mContext, mStatus, null, null, lay_refresh)
            }
        })

        mViewModel.mNearlyOrderList.observe(this, Observer {
            // Both lists live in the same view model, so this guard stops a status 2 fragment from
            // showing the status 1 list, and the reverse.
            if (mStatus != 1) return@Observer
            if (it != null) {
                // The diff uses the callback set in init, so rows match by orderNo. toMutableList
                // hands the adapter a separate list object from the LiveData value. A null value
                // leaves the current rows and state unchanged.
                mAdapter.setDiffNewData(it.toMutableList())
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                } else {
                    mMultiState.showCommonState(true, "暂无新订单")
                }
                // The jump to the top runs 300 ms later, and the ?. skips it if rv_short_order is
                // null by then.
                rv_short_order?.postDelayed({
                    rv_short_order?.scrollToPosition(0)
                }, 300)
            }
        })

        // Mirrors the status 1 observer for status 2.
        mViewModel.mNewlyOrderList.observe(this, Observer {
            if (mStatus != 2) return@Observer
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
        })
    }

    override fun init() {
        mMultiState.bindMultiSate(rv_short_order, null)
        // Loading stays visible until a list arrives and calls showCommonState.
        mMultiState.showLoadingState()
        // isFastClick drops repeated taps. The detail screen gets the tapped order's number and
        // orderSource 2.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            //工人端。快单大厅-普通订单（现场价）-订单卡片被点击
            UmengPushMobUtil.submitMob("normalOrderdetail", "orderCard")
            val orderBean = adapter.data[position] as OrderBean
            ARouter.getInstance()
                .build("/worker/orderDetail")
                .withString("ORDER_NO", orderBean.orderNo)
                .withInt("orderSource", 2)
                .navigation()
        }

        // The callback is set before getOrderData runs, so even the first result is diffed with
        // it. A row with the same orderNo is redrawn only when isWatch or orderStatus differs.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderBean>() {
            override fun areItemsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.isWatch == newItem.isWatch
                        && oldItem.orderStatus == newItem.orderStatus
            }
        })
        rv_short_order.initLinearLayoutManager().adapter = mAdapter
        getOrderData()
    }

    private fun getOrderData() {
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) {
                it?.let {
                    // Unlike the refresh paths, a zero coordinate here sends no request at all, so
                    // the loading state stays on screen.
                    if (it.latitude != 0.0 && it.longitude != 0.0)
                        mViewModel.getLstShortOrder(
                            mContext, mStatus, it.latitude, it.longitude,
                            lay_refresh
                        )
                }
            }
        } else {
            mViewModel.getLstShortOrder(mContext, mStatus, null, null, lay_refresh)
        }
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Only WORKER_QUICK_ORDER_LIST_REFRESH reloads, through the same path as the first load.
        // All other event types are ignored.
        when (eventBean.type) {
            //工人端。快单大厅-抢单/刷新
            EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH -> {
                getOrderData()
            }
            else -> {}
        }
    }
}
