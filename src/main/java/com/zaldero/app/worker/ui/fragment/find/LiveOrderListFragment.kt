/*
 * Shows orders tied to live broadcasts for the current area code in a RecyclerView. init binds the
 * adapter and item clicks, then requests page 1 with size 1000. The observer in initListener hands
 * each non-null result to the adapter, and pull-to-refresh repeats the same request.
 */
package com.zaldero.app.worker.ui.fragment.find

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.find.LiveOrderAdapter
import com.zaldero.app.worker.ui.viewmodel.find.FindOrderFromLiveViewModel

class LiveOrderListFragment:BaseFragment() {
    private val mViewModel: FindOrderFromLiveViewModel by lazy { createViewModel(FindOrderFromLiveViewModel::class.java) }
    private val mOrderAdapter:LiveOrderAdapter by lazy { LiveOrderAdapter() }
    /**
     * Sends an "isWatch" payload across every current row; with an empty list the count is zero
     * and nothing is redrawn.
     */
    override fun onResume() {
        super.onResume()
        //刷新观看状态
        mOrderAdapter.notifyItemRangeChanged(0, mOrderAdapter.data.size,"isWatch")
    }
    override fun getContentView(): Int {
        return R.layout.fragment_worker_live_order_list
    }

    override fun initListener() {

        view!!.findViewById<SwipeRefreshLayout>(R.id.ll_refresh).setOnRefreshListener {
            // Same request as the first load, except the refresh layout is passed as the last
            // argument.
            mViewModel.getLiveOrderList(
                mActivity as Context,
                DataManager.location.area_code,
                null,
                1,
                1000,
                view?.findViewById<SwipeRefreshLayout>(R.id.ll_refresh)
            )
        }
        mViewModel.mLiveOrderList.observe(this){
            // A null emission is ignored, so the rows already shown stay.
            if (it==null){return@observe}
            // setList replaces the whole list, because every request fetches page 1 with up to
            // 1000 items.
            mOrderAdapter.setList(it.list)
        }
    }

    override fun init() {
        view!!.findViewById<RecyclerView>(R.id.rv_list)
            .initLinearLayoutManager()
            .adapter = mOrderAdapter

        mOrderAdapter.setOnItemClickListener { adapter, view, position ->
            //防止快速点击
            if (view.isFastClick()){return@setOnItemClickListener}
            // Assumes every adapter item is a LiveOrderBean.ListBean.
            val item=adapter.data[position] as LiveOrderBean.ListBean
            // Order type 3 opens the live room by liveId; the return skips the order detail
            // screen.
            if (item.orderType==3){
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId",item.liveId)
                    .navigation()
                return@setOnItemClickListener
            }
            // Any other order opens its detail screen, marked with source 3 and carrying the live
            // id.
            ARouter.getInstance().build("/worker/orderDetail")
                .withString("ORDER_NO",item.orderNo)//订单号
                .withInt("orderSource", 3)//来源于直播间
                .withString("fromLiveId",item.liveId)//来源于直播间的直播间id
                .navigation()
        }

        // First load, with no refresh layout to pass.
        mViewModel.getLiveOrderList(
            mActivity as Context,
            DataManager.location.area_code,
            null,
            1,
            1000,
            null
        )

    }
}
