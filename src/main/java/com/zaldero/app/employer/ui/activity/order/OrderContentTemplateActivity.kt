/*
 * Lets the user pick a publish-order template from two two-column grids. The upper grid shows
 * recently used templates read from MMKV under a per-user key, and stays hidden when that list is
 * empty. The lower grid is filled when the view model's template LiveData emits after
 * getOrderContentTemplate runs. Both adapters receive the stored history list. When a screen
 * launched with request code 0 reports RESULT_OK, this screen finishes as well.
 */
package com.zaldero.app.employer.ui.activity.order

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.ui.adapter.order.OrderContentTemplateAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

/**
 * 选择发布任务模板
 */
class OrderContentTemplateActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * OrderContentTemplateDetailActivity builds the same key, so both screens read one stored
     * list. With no role, the template yields the text null at the end of the key.
     */
    private var mKey = "PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY_${AppManager.mUserType}_${AppManager.mRole?.userId}"
    /**
     * The stored JSON string parsed as a template list. A missing key or failed parse gives an
     * empty list.
     */
    private val mHistory = getFromMMKV<MutableList<OrderContentTemplateBean>>(mKey)
        ?: mutableListOf()

    override fun getContentView() = R.layout.activity_employer_order_content_template

    override fun initListener() {
        mViewModel.mOrderContentTemplate.observe(this) {
            // Null emissions are ignored, and each non-null list replaces the content adapter.
            it?.let { findViewById<RecyclerView>(R.id.rv_content).adapter = OrderContentTemplateAdapter(mContext, mHistory, it) }
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_history)
            .initGridLayoutManager(2)
            .addItemDecoration { position ->
                val left = if (position % 2 == 0) 0 else 4.toDp()
                val top = 12.toDp()
                val right = if (position % 2 == 1) 0 else 4.toDp()
                val bottom = 0
                Rect(left, top, right, bottom)
            }
            .setNestedScrollingEnabled()
        findViewById<RecyclerView>(R.id.rv_content)
            .initGridLayoutManager(2)
            .addItemDecoration { position ->
                val left = if (position % 2 == 0) 0 else 4.toDp()
                val top = 12.toDp()
                val right = if (position % 2 == 1) 0 else 4.toDp()
                val bottom = 0
                Rect(left, top, right, bottom)
            }
            .setNestedScrollingEnabled()
        mHistory
            .takeIf {
                it.isNotEmpty()
            }
            ?.let {
                findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
                // Here the history list is passed both as the history and as the items shown.
                findViewById<RecyclerView>(R.id.rv_history).adapter = OrderContentTemplateAdapter(mContext, mHistory, mHistory)
            }
        mViewModel.getOrderContentTemplate(mContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK closes the picker; other results leave it open.
        if (requestCode == 0 && resultCode == RESULT_OK) finish()
    }
}
