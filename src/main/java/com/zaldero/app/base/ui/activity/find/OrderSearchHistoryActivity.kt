/*
 * Runs an order search screen with a keyword field, a panel of past-search tags and suggested-word
 * tags, and a result list that takes that panel's place once results arrive. A search starts from
 * the search button or a tapped tag and runs through search(), which records the keyword and asks
 * the view model to query. The view model's LiveData then drives the panels and list through the
 * observers set up in initListener. init() seeds the view model's area and type from the intent
 * and loads history and suggestions, and emptying the field brings the tag panel back.
 */
package com.zaldero.app.base.ui.activity.find

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.TertiaryAreaBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.find.ShortOrderAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.viewmodel.find.OrderSearchHistoryViewModel
import com.zaldero.app.base.widget.RecyclerView

class OrderSearchHistoryActivity : BaseFloatActivity(), View.OnClickListener {

    /**
     * Created on first use, so the observers and init() all share one view model instance.
     */
    private val mViewModel by lazy {
        createViewModel(OrderSearchHistoryViewModel::class.java)
    }
    private val mAdapter by lazy { ShortOrderAdapter() }

    override fun getContentView(): Int {
        return R.layout.activity_order_search_history
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_close_search).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_delete_history).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_change).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires on every edit, but only an empty field changes anything: it hides the result
            // list and shows the tag panel again, so stale results vanish once the keyword is
            // erased.
            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_search).get().isEmpty()) {
                    findViewById<RecyclerView>(R.id.rv_order).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lay_search_content).visibility = View.VISIBLE
                }
            }
        })

        // Each emission rebuilds the history tags from scratch, because addTags clears the layout
        // first.
        mViewModel.historySearchList.observe(this) {
            val layout = findViewById<FlowLayout>(R.id.flow_history)
            addTags(layout, it.toMutableList())
        }

        // A null suggestion list is ignored; otherwise only each item's words text becomes a tag,
        // and "换一批" reloads this list.
        mViewModel.sillList.observe(this) {
            val layout = findViewById<FlowLayout>(R.id.flow_platform)
            it?.let { addTags(layout, it.map { it.words }.toMutableList()) }
        }

        // A null result is ignored; any non-null list, even an empty one, swaps the tag panel for
        // the result list.
        mViewModel.mSearchList.observe(this) {
            it?.let {
                findViewById<LinearLayout>(R.id.lay_search_content).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_order).visibility = View.VISIBLE
                mAdapter.setDiffNewData(it.toMutableList())

                // A fresh empty view is built for every result set so its message carries the
                // keyword of the latest search, read from mKeyWord.
                val emptyView = TextView(mContext)
                emptyView.text = "没有找到“${mViewModel.mKeyWord}”相关的活"
                emptyView.setTextColor(mContext.color(R.color.color_9e))
                emptyView.textSize = 16F
                emptyView.setBold()
                emptyView.setPadding(0, 78.toDp(), 0, 0)
                emptyView.gravity = Gravity.CENTER
                emptyView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                mAdapter.setEmptyView(emptyView)
            }
        }
    }

    override fun init() {
        // Uses the area passed in the intent if it is a TertiaryAreaBean, otherwise builds one
        // from the stored location's name, code and center.
        mViewModel.mArea =
            intent?.getSerializableExtra("area") as? TertiaryAreaBean ?: TertiaryAreaBean(
                DataManager.getLocation().area_name,
                DataManager.getLocation().area_code,
                DataManager.getLocation().center
            )
        // Defaults to 1 both when the extra is absent and when there is no intent; the value is
        // later sent on as orderSource.
        mViewModel.mType = intent?.getIntExtra("type", 1) ?: 1

        // Opens the worker or employer order detail route depending on the current user type,
        // passing the order number and this screen's type.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener

            val bean = adapter.data[position] as OrderBean
            ARouter.getInstance().build(
                if (AppManager.mUserType == RoleEnum.WORKER.role)
                    "/worker/orderDetail"
                else "/employer/orderDetail"
            )
                .withString("ORDER_NO", bean.orderNo)
                .withInt("orderSource", mViewModel.mType)
                .navigation()
        }

        // Rows count as the same order when orderNo matches, and are redrawn only when isWatch or
        // orderStatus changes; for example, the same orderNo with isWatch flipped keeps its row
        // but rebinds it.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderBean>() {
            override fun areItemsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
                return oldItem.isWatch == newItem.isWatch && oldItem.orderStatus == newItem.orderStatus
            }
        })
        // The adapter is attached here, after its click listener and diff callback are set.
        findViewById<RecyclerView>(R.id.rv_order)!!
            .initLinearLayoutManager()
            .adapter = mAdapter


        // Both requests start at launch, so the history and suggestion panels fill before the user
        // types.
        mViewModel.getSearchHistory()
        mViewModel.reqSkillList(mContext)
    }

    /**
     * Repeated taps on any of these views within the fast-click window are dropped before the id
     * is checked.
     */
    override fun onClick(v: View?) {
        if (v?.isFastClick() == true) {
            return
        }
        when (v?.id) {
            R.id.iv_close_search -> finish()

            // 搜索
            R.id.btn_search -> {
                val keyword = findViewById<EditText>(R.id.et_search).get()
                search(keyword)
            }

            // 清空搜索历史
            R.id.iv_delete_history -> {
                // The confirm handler dismisses the dialog first and then clears the history
                // through the view model.
                showDeleteSearchHistoryDialog { _, dialog ->
                    dialog.dismiss()
                    mViewModel.deleteAllSearchHistory()
                }
            }

            // 换一批
            R.id.btn_change -> mViewModel.reqSkillList(mContext)
        }
    }

    /**
     * 搜索
     */
    fun search(keyword: String) {
        // An empty keyword shows a toast and stops, so nothing is saved to history or sent.
        if (keyword.isEmpty()) {
            showCustomToast("请输入搜索关键字")
            return
        }
        // The keyword is saved to history and stored as mKeyWord before the request, so the
        // empty-view message names this search.
        mViewModel.addSearchHistory(keyword)
        mViewModel.mKeyWord = keyword
        mViewModel.searchOrder(mContext, keyword)
    }

    /**
     * 清空搜索历史确认弹框
     */
    private fun showDeleteSearchHistoryDialog(listener: (View, CustomDialog) -> Unit) {
        // The dialog can't be cancelled by back or an outside tap, so it closes only through its
        // two buttons; the right one runs the caller's listener.
        CustomDialog.Builder(mContext)
            .setTitle("清空历史记录")
            .setTitleTextSize(16)
            .setContentGravity(Gravity.START)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
            .setBottomRightContent("确定")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener(listener)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * 添加标签
     */
    private fun addTags(layout: FlowLayout, tags: MutableList<String>?) {
        // Old tags are cleared first, so repeated emissions never stack duplicates.
        layout.removeAllViews()
        // A null or empty list hides the whole layout; for example, ["a", "b"] adds two tag views
        // and shows it.
        if (tags == null || tags.isEmpty()) {
            layout.visibility = View.GONE
        } else {
            for (item in tags) {
                val view = mContext.layout(R.layout.include_order_search_tag)
                view.findViewById<TextView>(R.id.tv_tag).text = item
                // A tapped tag fills the field, moves the cursor to its end and clicks the search
                // button, so it takes the same path, fast-click check included, as a typed search.
                view.setOnClickListener {
                    findViewById<EditText>(R.id.et_search).setText(item)
                    findViewById<EditText>(R.id.et_search).setSelection(item.length)
                    findViewById<TextView>(R.id.btn_search).performClick()
                }
                layout.addView(view)
            }
            layout.visibility = View.VISIBLE
        }
    }
}
