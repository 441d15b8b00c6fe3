/*
 * Shows a paged, pull-to-refresh list of orders whose kind is set by the status argument. Status 1
 * asks the view model with the device location and reads mNearlyOrderList, while status 2 sends no
 * coordinates and reads mNewlyOrderList. Refresh, load-more, the view model's refresh event and
 * the event bus all share mPageNum and isRefresh. Each path sets these before it sends a request,
 * and the list observers read them when the result comes back. Taps open an order detail route,
 * and each resume rebinds the rows with an "isWatch" payload.
 */
package com.zaldero.app.worker.ui.fragment.find

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.find.QuickOrderAdapter
import com.zaldero.app.worker.ui.viewmodel.find.OrderReceiverHallViewModel
import kotlinx.android.synthetic.main.fragment_worker_quick_order.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抢单列表
 */
class OrderReceiverHallFragment : BaseFragment() {

    companion object {
        /**
         * Stores status under the "status" key, which mStatus reads back later.
         */
        fun getInstance(status: Int): OrderReceiverHallFragment {
            val fragment = OrderReceiverHallFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mMultiState: XEGMultiState by lazy { XEGMultiState() }

    private val mViewModel: OrderReceiverHallViewModel by lazy {
        createViewModel(OrderReceiverHallViewModel::class.java)
    }

    /**
     * Falls back to -1 when there are no arguments or no key. -1 matches neither 1 nor 2, so both
     * list observers return early and no rows are ever shown.
     */
    private val mStatus: Int by lazy { arguments?.getInt("status", -1) ?: -1 }

    private val mAdapter: QuickOrderAdapter by lazy { QuickOrderAdapter() }

    /**
     * Starts true, so the first list result also scrolls to the top. Refresh and the event bus set
     * it again, and the first result that arrives clears it.
     */
    private var isRefresh: Boolean = true

    /**
     * Zero-based page index. Page 0 replaces the list through the diff, and any higher page
     * appends its rows.
     */
    var mPageNum = 0

    override fun getContentView(): Int {
        return R.layout.fragment_worker_quick_order
    }

    override fun initListener() {
        // Pull-to-refresh resets to page 0 and marks the next result as a refresh, so the rows are
        // replaced and the list scrolls to the top.
        lay_refresh.setOnRefreshListener {
            isRefresh = true
            mPageNum = 0
            refreshData()
        }
        // Load-more increments the page before it asks. isRefresh is left alone, so appended pages
        // never jump back to the top.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNum++
            refreshData()
        }
        // On a true event this asks again for the current mPageNum. For status 1 a null location
        // sends no request here, while a zero coordinate sends the request without coordinates.
        mViewModel.mRefreshEvent.observe(this) {
            if (it) {
                if (mStatus == 1) {
                    LocationManager.startLocation(mContext) { bdLocation ->
                        bdLocation?.let {
                            if (it.latitude != 0.0 && it.longitude != 0.0) {
                                mViewModel.getUserPushOrder(
                                    mContext,
                                    mStatus,
                                    it.latitude,
                                    it.longitude,
                                    lay_refresh,
                                    mPageNum
                                )
                            } else {
                                mViewModel.getUserPushOrder(
                                    mContext,
                                    mStatus,
                                    null,
                                    null,
                                    lay_refresh,
                                    mPageNum
                                )
                            }
                        }
                    }
                } else {
                    mViewModel.getUserPushOrder(mContext, mStatus, null, null, lay_refresh, mPageNum)
                }
            }
        }
        mViewModel.mNearlyOrderList.observe(this) {
            it?.let {
                if (mStatus != 1) {
                    return@let
                }

                // setDiffNewData uses the callback set in init, so rows with a matching orderNo
                // are updated in place rather than rebuilt.
                if (mPageNum == 0) {
                    mAdapter.setDiffNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                    // A short page marks the end. If mPageSize is 10, a page of 7 rows calls
                    // loadMoreEnd. A full page of 10 allows one more request, and if that page
                    // comes back empty it ends loading there.
                    if (it.size < mViewModel.mPageSize) {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                } else {
                    // Only an empty first page shows the empty state; an empty later page ends
                    // loading and keeps the rows already loaded.
                    if (mPageNum == 0) {
                        mMultiState.showCommonState(true, "暂无新订单")
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                }
                // The scroll is posted with a 300 ms delay, and the safe calls skip it if the view
                // is gone by then.
                if (isRefresh) {
                    isRefresh = false
                    rv_push_order?.postDelayed({
                        rv_push_order?.scrollToPosition(0)
                    }, 300)
                }
            }
        }
        // Same handling as the nearby list, but it acts only when status is 2.
        mViewModel.mNewlyOrderList.observe(this) {
            it?.let {
                if (mStatus != 2) {
                    return@let
                }

                if (mPageNum == 0) {
                    mAdapter.setDiffNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                if (it.size > 0) {
                    mMultiState.showCommonState(false)
                    if (it.size < mViewModel.mPageSize) {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                } else {
                    if (mPageNum == 0) {
                        mMultiState.showCommonState(true, "暂无新订单")
                    } else {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                }
                if (isRefresh) {
                    isRefresh = false
                    rv_push_order?.postDelayed({
                        rv_push_order?.scrollToPosition(0)
                    }, 300)
                }
            }
        }

        // Any error replaces the list with the error state, whatever page was asked for. A null
        // message falls back to the default text.
        mViewModel.mQuickOrderErrorMsg.observe(this) {
            mMultiState.showCommonState(true, it ?: "网络错误")
        }
    }

    /**
     * Used by pull-to-refresh and load-more. Unlike getOrderData, a null location still sends a
     * request without coordinates.
     */
    private fun refreshData() {
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) { bdLocation ->
                // When the location is null or has a zero coordinate, the request is sent
                // without coordinates instead.
                if (bdLocation != null && bdLocation.latitude != 0.0 && bdLocation.longitude != 0.0) {
                    mViewModel.getUserPushOrder(
                        mContext,
                        mStatus,
                        bdLocation.latitude,
                        bdLocation.longitude,
                        lay_refresh,
                        mPageNum
                    )
                } else {
                    mViewModel.getUserPushOrder(mContext, mStatus, null, null, lay_refresh, mPageNum)
                }
            }
        } else {
            mViewModel.getUserPushOrder(mContext, mStatus, null, null, lay_refresh, mPageNum)
        }
    }

    override fun init() {
        // Rows are matched by orderNo. Their contents count as changed only when isWatch or
        // orderStatus differs, so changes in other fields do not rebind a row through the diff.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderBean>() {
            override fun areItemsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.isWatch == newItem.isWatch &&
                    oldItem.orderStatus == newItem.orderStatus
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }

            val obj = adapter.data[position] as OrderBean
            ARouter.getInstance().build("/worker/orderDetail")
                .withString("ORDER_NO", obj.orderNo)
                .withInt("orderSource", obj.orderSource ?: 1)
                .withString("fromLiveId", obj.liveId)
                .withString("fromGroupId", obj.groupId)
                .navigation()
        }

        rv_push_order.initLinearLayoutManager().setAdapter(mAdapter)

        // The loading state shows until the first list result or error replaces it.
        mMultiState.bindMultiSate(rv_push_order, null)
        mMultiState.showLoadingState()
        getOrderData()
    }

    /**
     * Used for the first load and for the event-bus refresh. For status 1 a null location sends no
     * request, so the loading state shown in init stays as it is.
     */
    private fun getOrderData() {
        if (mStatus == 1) {
            LocationManager.startLocation(mContext) { bdLocation ->
                bdLocation?.let {
                    if (it.latitude != 0.0 && it.longitude != 0.0) {
                        mViewModel.getUserPushOrder(
                            mContext,
                            mStatus,
                            it.latitude,
                            it.longitude,
                            lay_refresh,
                            mPageNum
                        )
                    } else {
                        mViewModel.getUserPushOrder(mContext, mStatus, null, null, lay_refresh, mPageNum)
                    }
                }
            }
        } else {
            mViewModel.getUserPushOrder(mContext, mStatus, null, null, lay_refresh, mPageNum)
        }
    }

    /**
     * Handled on the main thread, since it leads to adapter and view updates. Only
     * WORKER_QUICK_ORDER_LIST_REFRESH acts, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH -> {
                // Reloads from the first page.
                isRefresh = true
                mPageNum = 0
                getOrderData()
            }
            else -> {}
        }
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every current row with the "isWatch" payload on each resume, so the adapter can
        // refresh just that part of each row. With an empty list the range is zero rows long.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "isWatch")
    }
}
