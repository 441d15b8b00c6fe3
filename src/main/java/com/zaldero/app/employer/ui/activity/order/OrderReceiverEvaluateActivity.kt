/*
 * Lists the receivers' evaluations of an order. init sets up the RecyclerView and asks
 * OrderViewModel for data. initListener observes mGetReceiverEvaluate: a null result shows a
 * network error, and any list installs a new adapter while the empty layout switches between its
 * empty and content states.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect

import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderReceiverEvaluateAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

class OrderReceiverEvaluateActivity : BaseFloatActivity() {

    /**
     * Created lazily on first access, so the observer and the request share one instance.
     */
    private val mViewModel: OrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_receiver_evaluate
    }

    override fun initListener() {

        mViewModel.mGetReceiverEvaluate.observe(this) {
            // Null means the request failed; returning early leaves any earlier adapter in place.
            if (it == null) {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
                return@observe
            }

            // Each emission gets a new adapter over a mutable copy, so edits made by the adapter
            // never touch the LiveData value.
            findViewById<RecyclerView>(R.id.rv_content).adapter =
                OrderReceiverEvaluateAdapter(this@OrderReceiverEvaluateActivity, it.toMutableList())

            if (it.isEmpty()) {
                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            } else {
                findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            }
        }

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager()
            .addItemDecoration {
                // only the first item gets top spacing
                Rect((12).toDp(), if (it == 0) (12).toDp() else 0, (12).toDp(), (12).toDp())
            }
            .setNestedScrollingEnabled()
        mViewModel.getOrderReceiverEvaluate(this)
    }
}
