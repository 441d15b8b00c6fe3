/*
 * Shows worker security-deposit records, keeping only those whose status is in the code list
 * passed through the fragment arguments. init binds the multi-state view in its loading state and
 * attaches the adapter to the RecyclerView. initListener wires pull-to-refresh and the view
 * model's deposit LiveData: each emission updates or hides the occupied-amount row, filters voList
 * by status and diffs the result into the adapter. A payment-success event re-requests the deposit
 * data, and the same status list drives the adapter, the occupied-row check and the filter.
 */
package com.zaldero.app.worker.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.SecurityDepositAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import kotlinx.android.synthetic.main.fragment_worker_security_deposit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityDepositFragment : BaseFragment() {

    /**
     * Null when the fragment is created without getInstance; the adapter then gets an empty list,
     * and the filter drops every item because a null contains check never equals true.
     */
    private val mStatus by lazy {
        arguments?.getIntegerArrayList("status")
    }
    private val mViewModel by lazy {
        createViewModel(WorkerMyViewModel::class.java)
    }
    private val mAdapter by lazy {
        SecurityDepositAdapter( mStatus ?: arrayListOf())
    }
    private val mMultiState: XEGMultiState by lazy {
        XEGMultiState()
    }

    companion object {
        /**
         * Stores the codes under "status", the same key that mStatus reads back.
         */
        fun getInstance(status: ArrayList<Int>): SecurityDepositFragment {
            val fragment = SecurityDepositFragment()
            val bundle = Bundle()
            bundle.putIntegerArrayList("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getContentView(): Int {
        return R.layout.fragment_worker_security_deposit
    }

    override fun initListener() {
        ll_refresh.setOnRefreshListener { mViewModel.getSecurityDeposit(mContext, ll_refresh) }
        mViewModel.mSecurityDeposity.observe(this) {
            // Once the row is hidden, nothing here makes it visible again.
            if (mStatus?.contains(20) == true || mStatus?.contains(30) == true) {//状态20、30显示占用保证金
                tv_occupy.text = it.money.toMoney()
            } else {
                ll_occupy.visibility = View.GONE
            }
            // A null voList leaves the list and the multi-state view unchanged, so the loading
            // state can remain.
            it?.voList?.let { vo ->
                val list = vo.filter { bean -> mStatus?.contains(bean.depositStatus ?: 0) == true }.toMutableList()
                mAdapter.setDiffNewData(list)
                // An empty filtered list switches to the common empty state; otherwise the list
                // content is shown.
                if (list.isEmpty()) {
                    mMultiState.showCommonState(true)
                } else {
                    mMultiState.showCommonState(false)
                }
            }
        }
        // Rows count as the same item when orderNo matches, and they are redrawn only if one of
        // the listed fields differs.
        mAdapter.setDiffCallback(object: DiffUtil.ItemCallback<SecurityDeposityBean>(){
            override fun areItemsTheSame(
                oldItem: SecurityDeposityBean,
                newItem: SecurityDeposityBean
            ): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            /**
             * 判断给定的两个item对象的内容是否相同，只有当areItemsTheSame返回true时才会被调用
             */
            override fun areContentsTheSame(
                oldItem: SecurityDeposityBean,
                newItem: SecurityDeposityBean
            ): Boolean {
                return oldItem.content == newItem.content
                        && oldItem.depositStatus == newItem.depositStatus
                        && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.totalSalary == newItem.totalSalary
                        && oldItem.workAddress == newItem.workAddress
                        && oldItem.workEndTime == newItem.workEndTime
                        && oldItem.workStartTime == newItem.workStartTime
                        && oldItem.orderType == newItem.orderType
                        && oldItem.skill == newItem.skill
                        && oldItem.workerNum == newItem.workerNum
            }
        })
    }

    override fun init() {
        mMultiState.bindMultiSate(ll_content  ,  null)
        mMultiState.showLoadingState()
        rv_content.initLinearLayoutManager().addItemDecoration {
            // Every row gets 12dp on the left and right and 8dp below; only the first row (index
            // 0) also gets 12dp on top.
            Rect(toDp(12), if (it == 0) toDp(12) else 0, toDp(12), toDp(8))
        }.setNestedScrollingEnabled()
        rv_content.adapter = mAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.ORDER_PAY_SUCCESS -> {
                // Unlike the refresh listener, no refresh layout is passed here.
                mViewModel.getSecurityDeposit(mContext)
            }
            else -> {}
        }
    }

    /**
     * Returning true registers the fragment so that onEvent receives posted events.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }
}
