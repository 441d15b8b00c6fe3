package com.zaldero.app.employer.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.SecurityDepositAdapter
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import kotlinx.android.synthetic.main.fragment_employer_security_deposit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityDepositFragment : BaseFragment() {

    companion object {
        fun getInstance(status: ArrayList<Int>): SecurityDepositFragment {
            val fragment = SecurityDepositFragment()
            val bundle = Bundle()
            // The status list travels in the arguments so it survives fragment recreation.
            bundle.putIntegerArrayList("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mStatus by lazy { arguments?.getIntegerArrayList("status") }
    private val mAdapter by lazy { SecurityDepositAdapter(mStatus ?: arrayListOf()) }
    private val mMultiState by lazy { XEGMultiState() }
    // The deposit activity's model: the activity loads the deposits each tab filters.
    private val mViewModel: EmployerMyViewModel by lazy { (mActivity as BaseActivity).createViewModel(EmployerMyViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_security_deposit
    }

    override fun initListener() {
        mViewModel.mGetEmployerInfo.observe(this) {
            tv_occupy.text = it.occupiedMoney.toMoney()
        }
        ll_refresh.setOnRefreshListener {
            mViewModel.getSecurityDeposit(mContext, ll_refresh)
        }
        mViewModel.mSecurityDeposity.observe(this) { orderList ->
            if (orderList != null) {
                val data = mutableListOf<SecurityDeposityBean>()
                orderList.forEach {
                    // Only deposits whose depositStatus is in this tab's status list are kept;
                    // with no status argument, nothing is kept.
                    if (mStatus?.contains(it.depositStatus) == true) {
                        data.add(it)
                    }
                }
                mAdapter.setDiffNewData(data)
                // The state view is driven by whether the filtered list, not the full response, is
                // empty.
                data.isEmpty().let {
                    if (it) {
                        mMultiState.showCommonState(true)
                    } else {
                        mMultiState.showCommonState(false)
                    }
                }
            }
        }
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<SecurityDeposityBean>(){
            override fun areItemsTheSame(
                oldItem: SecurityDeposityBean,
                newItem: SecurityDeposityBean
            ): Boolean {
                // Rows are matched by orderNo, so an order whose fields change is re-bound in
                // place rather than removed and inserted.
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: SecurityDeposityBean,
                newItem: SecurityDeposityBean
            ): Boolean {
                // Only these fields decide whether a matched row is re-bound; a change elsewhere
                // leaves it as drawn.
                return oldItem.content == newItem.content
                        && oldItem.depositStatus == newItem.depositStatus
                        && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.totalSalary == newItem.totalSalary
                        && oldItem.workAddress == newItem.workAddress
                        && oldItem.workEndTime == newItem.workEndTime
                        && oldItem.workStartTime == newItem.workStartTime
                        && oldItem.orderType  == newItem.orderType
                        && oldItem.skill == newItem.skill
                        && oldItem.workerNum == newItem.workerNum
            }
        })
    }

    override fun init() {
        mMultiState.bindMultiSate(ll_content, null)
        mMultiState.showLoadingState()
        rv_content.apply {
            initLinearLayoutManager().addItemDecoration {
                // 12dp on the left and right and 8dp below every item; the 12dp top gap applies
                // only to position 0.
                Rect(12.toDp(), if (it == 0) 12.toDp() else 0, 12.toDp(), 8.toDp())
            }.setNestedScrollingEnabled()
            adapter = mAdapter
        }
        // The occupied amount is only requested for tabs whose status list includes 20 or 30;
        // other tabs hide that row.
        if (mStatus?.contains(20) == true || mStatus?.contains(30) == true) {
            mViewModel.getEmployerInfo(mActivity)
        } else {
            ll_occupy.visibility = View.GONE
        }
    }

    override fun isOpenEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // A successful payment reloads the deposits; other event types are ignored.
            EventBean.Type.ORDER_PAY_SUCCESS -> {
                mViewModel.getSecurityDeposit(mContext, ll_refresh)
            }
            else -> {
            }
        }
    }
}
