/*
 * Shows the orders from the view model's commissioner order list in a scrolling list, or an empty
 * or network-error state instead. Setup in init starts the first load. The observer registered in
 * initListener swaps the results into a list that the adapter shares. Pull-to-refresh repeats the
 * same request. Tapping an order asks the view model for that order's detail.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.adapter.order.CommissionerOrderAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

class CommissionerOrderActivity : BaseFloatActivity(){

    val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * The adapter holds this same list instance, so clearing and refilling it changes what the
     * adapter shows.
     */
    private val mOrders: MutableList<EmployerOrderBean> = mutableListOf()

    private val mAdapter: CommissionerOrderAdapter by lazy {
        CommissionerOrderAdapter(mContext, mOrders) { orderNo ->
            mViewModel.getOrderDetail(mContext, orderNo, true)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_commissioner_order
    }

    override fun initListener() {
        // A null value is treated as a failed request and shows the network error, leaving the old
        // orders in place.
        mViewModel.mCommissionerOrders.observe(this) {
            if (it == null) {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
                return@observe
            }
            mOrders.clear()
            mOrders.addAll(it)
            // The lazy adapter is built on the first emission and reattached on later ones.
            findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView.adapter = mAdapter

            if (mOrders.isNullOrEmpty()) {
                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            } else {
                findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            }
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { this.finish() }
        findViewById<CustomRecyclerView>(R.id.rv_content).setOnRefreshListener {
            mViewModel.getCommissionerOrders(mContext, findViewById<EmptyLayout>(R.id.ll_empty))
        }
    }

    override fun init() {
        findViewById<CustomRecyclerView>(R.id.rv_content)
            .recyclerView
            .initLinearLayoutManager()
            .addItemDecoration { position: Int ->
                Rect(
                    12.toDp(),
                    if (position == 0) 12.toDp() else 0, 12.toDp(), 12.toDp()
                )
            }
            .setNestedScrollingEnabled()
        // Initial load; the EmptyLayout is passed along with the request.
        mViewModel.getCommissionerOrders(mContext, findViewById<EmptyLayout>(R.id.ll_empty))
    }
}
