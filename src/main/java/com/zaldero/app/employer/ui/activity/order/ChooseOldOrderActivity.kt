/*
 * Shows the employer's earlier orders from OrderViewModel so one can be picked, and
 * pull-to-refresh reloads them. Each value from the order-list LiveData replaces the contents of
 * mOrders in place; the lazily created adapter shares that list. The same update switches between
 * the empty state and the content. Any RESULT_OK that comes back to this activity is passed on
 * unchanged to its own caller.
 */
package com.zaldero.app.employer.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.adapter.order.OrderChooseOldOrderAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

/**
 * 文件名：ChooseOldOrderActivity
 * 描  述：选择旧订单
 */
class ChooseOldOrderActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }
    /**
     * The adapter holds this same list instance, so updates clear and refill it rather than assign
     * a new list.
     */
    private var mOrders = mutableListOf<EmployerOrderBean>()
    private val mAdapter by lazy { OrderChooseOldOrderAdapter(mContext, mOrders) }
    override fun getContentView(): Int = R.layout.activity_employer_order_choose_old_order

    override fun initListener() {
        mViewModel.mOrderList.observe(this, {
            mOrders!!.clear()
            mOrders!!.addAll(it)
            mAdapter.notifyDataSetChanged()
            if (mOrders!!.isEmpty()) findViewById<EmptyLayout>(R.id.ll_empty)!!.showEmpty()
            else findViewById<EmptyLayout>(R.id.ll_empty)!!.showContent()
        })
        findViewById<ActionBar>(R.id.actionbar)!!.setOnBackClickListener { finish() }
        // Unlike the first load in init, the refresh passes the list widget to the view model.
        findViewById<CustomRecyclerView>(R.id.rv_content)!!.setOnRefreshListener { mViewModel.getOrderList(mContext, findViewById<CustomRecyclerView>(R.id.rv_content)!!) }
    }

    override fun init() {
        // Every row gets 12dp side insets and an 8dp bottom inset; only the first row also gets an
        // 8dp top inset.
        findViewById<CustomRecyclerView>(R.id.rv_content)!!.recyclerView!!.initLinearLayoutManager().addItemDecoration { i ->Rect(12.toDp(), if (i == 0) 8.toDp() else 0, 12.toDp(), 8.toDp()) }.adapter = mAdapter
        mViewModel.getOrderList(mContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from any request code is sent back with its data and closes this screen;
        // any other result keeps the screen open.
        if(resultCode == Activity.RESULT_OK){
            setResult(resultCode,data)
            finish()
        }
    }
}
