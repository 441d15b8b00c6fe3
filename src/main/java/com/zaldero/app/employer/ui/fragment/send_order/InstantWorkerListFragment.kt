/*
 * Shows a searchable list of workers inside InstantOrderFragment and drives that parent's open and
 * close animation. Data arrives through InstantOrderModel LiveData: the worker list, recommended
 * skill tags and search history. init starts the skill and history loads, and each mLat emission
 * triggers a request with no keyword. A search starts from the button or from tapping a tag; it
 * records history and requests workers for the keyword. Touches on the top bar and scrolling of
 * the list open or close the parent's panel.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.InstantWorkerListBean
import com.zaldero.app.employer.ui.adapter.order.InstantWorkerListAdapter
import com.zaldero.app.employer.ui.viewmodel.order.InstantOrderModel
import kotlinx.android.synthetic.main.fragment_employer_instant_worker_list.*

class InstantWorkerListFragment : BaseFragment(), View.OnClickListener {

    private val mWorkerListAdapter: InstantWorkerListAdapter by lazy {
        InstantWorkerListAdapter()
    }
    // This fragment must be hosted as a child of InstantOrderFragment, or the cast throws
    // ClassCastException on first use.
    internal val mParentFragment: InstantOrderFragment by lazy {
        parentFragment as InstantOrderFragment
    }
    // Holds the keyword of the latest request; it is empty when the request had no keyword.
    private var mSearchStr = ""

    private val mViewModel: InstantOrderModel by lazy {
        createViewModel(InstantOrderModel::class.java)
    }

    override fun getContentView(): Int = R.layout.fragment_employer_instant_worker_list

    override fun initListener() {

        // The emitted value is ignored, and each emission resends the request with an empty
        // keyword, which drops any active search.
        mViewModel.mLat.observe(this) {
            requestData()
        }

        // The history overlay is hidden on every result. A null or empty list shows the not-found
        // message and empties the adapter.
        mViewModel.mWorkerList.observe(this) { list ->
            fl_history_search.visibility = View.GONE
            if (list.isNullOrEmpty()) {
                // requestData stores the keyword it sends in mSearchStr, so this message names the
                // keyword of the latest request.
                tv_search_empty.text = "没有找到“${mSearchStr}”相关工种的工人"
                tv_search_empty.visibility = View.VISIBLE
                mWorkerListAdapter.setList(null)
            } else {
                tv_search_empty.text = ""
                tv_search_empty.visibility = View.GONE
                mWorkerListAdapter.setList(list)
            }
        }

        // The platform panel is hidden for an empty list, and the tags are rebuilt from each
        // skill's words on every emission.
        mViewModel.mSkillList.observe(this) { list ->
            if (list.isEmpty()) {
                ll_platform.visibility = View.GONE
            } else {
                ll_platform.visibility = View.VISIBLE
            }
            val flowLayout: FlowLayout = flow_platform
            addTags(flowLayout, list.map { it.words })
        }

        mViewModel.historySearchList.observe(this) { list ->
            if (list.isEmpty()) {
                ll_history.visibility = View.GONE
            } else {
                ll_history.visibility = View.VISIBLE
            }
            val flowLayout: FlowLayout = flow_history
            addTags(flowLayout, list)
        }

        // Opens the homepage route for the tapped worker, passing its userId and imId with the
        // WORKER role.
        mWorkerListAdapter.setOnItemClickListener { adapter, _, position ->
            val instantWorkerListBean = adapter.getItem(position) as InstantWorkerListBean
            // 个人主页
            ARouter.getInstance().build("/base/homepage")
                .withString("userId", instantWorkerListBean.userId)
                .withString("role", RoleEnum.WORKER.role)
                .withString("imId", instantWorkerListBean.imId)
                .navigation()
        }

        tv_search_hint.setOnClickListener(this)
        iv_close_search.setOnClickListener(this)
        btn_search.setOnClickListener(this)
        btn_change.setOnClickListener(this)
        iv_delete_history.setOnClickListener(this)
        iv_delete_edit.setOnClickListener(this)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If s is null, the comparison is false, so the clear icon is shown. Empty text
                // shows the history overlay again and hides the clear icon.
                if (s?.length == 0) {
                    fl_history_search.visibility = View.VISIBLE
                    iv_delete_edit.visibility = View.GONE
                } else {
                    iv_delete_edit.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Each ACTION_DOWN toggles the parent panel. Returning true consumes every event on this
        // view.
        ll_top_view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (!mParentFragment.isOpen) {
                    mParentFragment.startOpenAnimator()
                } else {
                    mParentFragment.startCloseAnimator()
                }
            }
            true
        }
    }

    override fun init() {
        ry_worker_list.adapter = mWorkerListAdapter

        mViewModel.getRecommendSkill(getMContext())
        mViewModel.getSearchHistory()

        // isTop is shared by both callbacks and starts true, so a fling that begins before any
        // scroll counts as being at the top.
        var isTop = true
        ry_worker_list.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When a fling starts settling while the list is at the top, onScrolled is called
                // by hand with dx 200. That value is the marker onScrolled checks before closing.
                if (isTop && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    this.onScrolled(recyclerView, 200, 0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false when there is nothing above, so isTop is true
                // only at the top.
                isTop = !recyclerView.canScrollVertically(-1)
                // Closing happens only through the marker call, while the panel is open and the
                // list is at the top. Any other call with nonzero dy opens a closed panel. For
                // example, dragging with dy 12 opens the panel; a later fling that settles at the
                // top makes the marker call and closes it.
                if (mParentFragment.isOpen && isTop && dx == 200) {
                    mParentFragment.startCloseAnimator()
                } else if (!mParentFragment.isOpen && dy != 0) {
                    mParentFragment.startOpenAnimator()
                }
            }
        })
    }

    // With the default "" or null, the request has no keyword. mSearchStr is set before the
    // request so the not-found message names this keyword. The other arguments are fixed constants
    // passed as they are.
    private fun requestData(str: String? = "") {
        mSearchStr = str ?: ""
        mViewModel.getInstantWorkerData(
            getMContext(),
            50,
            36.307624,
            120.396255,
            str ?: ""
        )
    }

    override fun onClick(v: View?) {
        // A click flagged by isFastClick(500L) is dropped before dispatch.
        if (v?.isFastClick(500L) == true) return
        when (v?.id) {
            // Entering search expands the panel, shows the history overlay and empties the list
            // until a search returns.
            R.id.tv_search_hint -> {
                mParentFragment.startOpenAnimator()
                fl_history_search.visibility = View.VISIBLE
                ll_search_hint.visibility = View.GONE
                ll_search.visibility = View.VISIBLE
                et_search.showSoftInput()
                mWorkerListAdapter.setList(null)
            }
            // setText("") fires the watcher, which shows the overlay again. So the overlay must be
            // hidden after it, and then the unfiltered list is reloaded.
            R.id.iv_close_search -> {
                et_search.setText("")
                et_search.hideSoftInput()
                fl_history_search.visibility = View.GONE
                ll_search_hint.visibility = View.VISIBLE
                ll_search.visibility = View.GONE
                requestData()
            }
            R.id.btn_search -> {
                // Trimming makes input of only spaces count as empty.
                val str = et_search.text.toString().trim()
                startSearch(str)
            }
            R.id.btn_change -> {
                mViewModel.getRecommendSkill(getMContext())
            }
            R.id.iv_delete_history -> {
                // History is deleted only on confirm; the right button's listener dismisses the
                // dialog first.
                showDeleteSearchHistoryDialog { _, dialog ->
                    dialog.dismiss()
                    mViewModel.deleteAllSearchHistory()
                }
            }
            // Clearing the text lets the watcher show the history overlay and hide this icon.
            R.id.iv_delete_edit -> {
                et_search.setText("")
            }
        }
    }

    // Empty input only shows a toast: it sends no request and adds no history entry.
    private fun startSearch(str: String) {
        if (str.isEmpty()) {
            showToast("请输入搜索内容")
        } else {
            mViewModel.addSearchHistory(str)
            mSearchStr = str
            requestData(str)
        }
    }

    // Removing all views first makes each emission replace the tags rather than add to them; a
    // null or empty list leaves the layout empty.
    private fun addTags(flow: FlowLayout, tags: List<String>?) {
        flow.removeAllViews()
        if (!tags.isNullOrEmpty()) {
            for (str in tags) {
                val view = getMContext().layout(R.layout.include_search_tag)
                view.findViewById<TextView>(R.id.tv_tag).text = str
                // A tag tap fills the search box, puts the cursor at its end and searches right
                // away, the same way the search button does.
                view.setOnClickListener {
                    et_search.setText(str)
                    et_search.setSelection(str.length)
                    startSearch(str)
                }
                flow.addView(view)
            }
        }
    }

    // The dialog can't be cancelled by back or by an outside touch, so only its two buttons close
    // it. The left button just dismisses it, and the caller's listener runs for the right button.
    private fun showDeleteSearchHistoryDialog(listener: (View, CustomDialog) -> Unit) {
        CustomDialog.Builder(getMContext())
            .setTitle("清空历史记录")
            .setTitleTextSize(16)
            .setContentGravity(Gravity.START)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("确定")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener(listener)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

}
