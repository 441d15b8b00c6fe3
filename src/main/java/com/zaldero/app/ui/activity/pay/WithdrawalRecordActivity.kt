/*
 * Shows the withdrawal totals and record list from WalletViewModel inside a multi-state layout.
 * init binds that layout to the refresh container, shows the loading state and asks for the first
 * load, and the observers then switch to the error or content state. Pull-to-refresh repeats the
 * request and passes the refresh layout itself.
 */
package com.zaldero.app.ui.activity.pay

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.adapter.WithdrawalRecordAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import kotlinx.android.synthetic.main.activity_with_drawal_record.*
import kotlinx.android.synthetic.main.include_empty_layout.view.*

class WithdrawalRecordActivity : BaseFloatActivity() {
    private val mViewModel: WalletViewModel by lazy { createViewModel(WalletViewModel::class.java) }
    private val mAdapter: WithdrawalRecordAdapter by lazy { WithdrawalRecordAdapter() }
    override fun getContentView(): Int = R.layout.activity_with_drawal_record

    override fun isOpenMultiView(): Boolean = true

    override fun initListener() {
        withdrawal_actionbar.setOnBackClickListener { finish() }
        // The withdrawal button only closes this screen.
        btn_withdrawal.setOnClickListener {
            finish()
        }
        lay_refresh.setOnRefreshListener {
            // A refresh passes lay_refresh, while the first load in init passes null, so the view
            // model gets the refresh layout only when the user pulled.
            mViewModel.getWithdrawRecord(lay_refresh)
        }
        mViewModel.mWithdrawalRecordErrorMsg.observe(this) {
            it?.run {
                // The message is shown in the multi-state error view, and the totals and list keep
                // their last values.
                mXEGMultiState?.showErrorState(this)
            }
        }
        mViewModel.mWithdrawalRecordBean.observe(this) {
            it?.run {
                mXEGMultiState?.showCommonState(false)
                tv_balance.text = balance.toMoney()
                tv_ing.text = auditMoney.toMoney()
                tv_ed.text = withdrawMoney.toMoney()
                // Null entries are dropped before display, and an empty list shows the placeholder
                // set up in init.
                mAdapter.setList(walletDetailListVOList.filterNotNull())
            }
        }
    }

    override fun init() {
        mXEGMultiState?.bindMultiSate(lay_refresh, null)
        mXEGMultiState?.showLoadingState()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            // The cast expects every adapter item to be a CapitalListBean, whose id becomes the
            // walletDetailId for the bill details route.
            val data = adapter.data[position] as CapitalListBean
            ARouter.getInstance().build("/app/billDetails").withString("walletDetailId", data.id).navigation()
        }
        rv_order.initLinearLayoutManager().adapter = mAdapter
        mAdapter.setEmptyView(layout(R.layout.include_empty_layout).apply {
            tv_empty.text = "暂无数据"
        })
        mViewModel.getWithdrawRecord(null)
    }
}
