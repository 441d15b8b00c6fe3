/*
 * Lists the evaluations received by the worker. init configures the RecyclerView with a linear
 * layout manager, item spacing and nested scrolling, then asks OrderViewModel to fetch the data.
 * The mGetReceiverEvaluate observer installs a fresh adapter for each emission and drives the
 * EmptyLayout. A null value shows the network-error state, an empty list shows the empty state,
 * and anything else shows the content.
 */
package com.zaldero.app.worker.ui.activity.order

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.order.OrderReceiverEvaluateAdapter
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel

class OrderReceiverEvaluateActivity : BaseFloatActivity() {
    private val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)  
    }

    override fun getContentView(): Int {
        return R.layout.activity_worker_order_receiver_evaluate
    }


    override fun initListener() {
        mViewModel.mGetReceiverEvaluate.observe(this) {
            it?.let {
                // A new adapter is built on every emission, replacing the old one, before the
                // empty check runs.
                findViewById<RecyclerView>(R.id.rv_content).setAdapter(OrderReceiverEvaluateAdapter(this, it))
                if (it.isNullOrEmpty()){
                    findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                }else{
                    findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                }
            } ?: kotlin.run {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
            }
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager()
            .addItemDecoration { position ->
                Rect(12.toDp(), if (position == 0) 12.toDp() else 0, 12.toDp(), 12.toDp())
            }
            .setNestedScrollingEnabled()
        mViewModel.getOrderReceiverEvaluate(this)
    }
}
