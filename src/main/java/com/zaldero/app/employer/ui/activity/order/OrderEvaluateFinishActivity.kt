/*
 * Shows the evaluations of one order, using an order number and a flag taken from the launching
 * intent. init sets up the spaced list, shows or hides the header, and requests the evaluations.
 * initListener observes mGetEvaluate and installs a new adapter each time data arrives.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderEvaluateFinishAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

class OrderEvaluateFinishActivity : BaseFloatActivity() {

    private val mViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * This can be null when the extra is absent, and it is then sent to getOrderEvaluate as an
     * empty string.
     */
    private val mOrderNo by lazy {
        intent.getStringExtra("ORDER_NO")
    }

    private val isFromEvaluate by lazy {
        intent.getBooleanExtra("isFromEvaluate", false)
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_evaluate_finish
    }

    override fun initListener() {
        mViewModel.mGetEvaluate.observe(this) {
            // A null emission is ignored, so any adapter already set stays on screen.
            if (null == it) {
                return@observe
            }
            // A new adapter is built on each emission from a mutable copy of the list.
            findViewById<RecyclerView>(R.id.rv_content).adapter =
                OrderEvaluateFinishAdapter(this, it.toMutableList())
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
    }

    override fun init() {
        // The top block appears only when the screen was opened after evaluating. Otherwise it is
        // hidden and the title is changed instead.
        findViewById<LinearLayout>(R.id.ll_top).visibility =
            if (isFromEvaluate) View.VISIBLE else View.GONE
        if (!isFromEvaluate) {
            findViewById<ActionBar>(R.id.actionbar).setTitle("查看评价")
        }
        findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager()
            .addItemDecoration {
                // The first item gets a 12dp top inset and the others get 0, so the 12dp bottom
                // insets alone space the items apart.
                Rect(12.toDp(), if (it == 0) 12.toDp() else 0, 12.toDp(), 12.toDp())
            }
            .setNestedScrollingEnabled()
        mViewModel.getOrderEvaluate(this, mOrderNo ?: "")
    }
}
