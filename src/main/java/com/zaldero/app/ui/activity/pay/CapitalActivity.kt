/*
 * Lists one month of wallet records, filtered by a screen type, and opens a record's bill details
 * by its id. The month and the screen type live in the view model as mCalendar and
 * mCapitalScreenType. getListWalletDetail is given only the context and the refresh layout, so
 * each change is written to the view model before the list is requested again. Results come
 * through mCapitalList, and each result replaces the adapter's data.
 */
package com.zaldero.app.ui.activity.pay

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showDateDialog
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.adapter.CapitalAdapter
import com.zaldero.app.ui.popup.CapitalPopupWindow
import com.zaldero.app.ui.viewmodel.WalletViewModel
import kotlinx.android.synthetic.main.activity_capital.*

//资金明细: the wallet's records of one month, screened by type; a record opens its bill details
class CapitalActivity : BaseFloatActivity(), View.OnClickListener {

    private val mViewModel by lazy { createViewModel(WalletViewModel::class.java) }

    private val mAdapter: CapitalAdapter by lazy { CapitalAdapter() }

    override fun getContentView(): Int = R.layout.activity_capital

    override fun initListener() {
        capital_actionbar.setOnBackClickListener { finish() }
        tv_month.setOnClickListener(this)
        tv_screen.setOnClickListener(this)
        // Pull-to-refresh reloads with the current month and type.
        lay_refresh.setOnRefreshListener { mViewModel.getListWalletDetail(mContext, lay_refresh) }
        mViewModel.mCapitalList.observe(this) {
            mAdapter.setList(it)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            // The adapter holds CapitalListBean items; the record's id becomes the walletDetailId
            // for /app/billDetails.
            val data = adapter.data[position] as CapitalListBean
            ARouter.getInstance().build("/app/billDetails").withString("walletDetailId", data.id).navigation()
        }
    }

    override fun init() {
        rv_capital.initLinearLayoutManager().adapter = mAdapter
        tv_month.text = DateUtil.getFormatDate(mViewModel.mCalendar.timeInMillis, "yyyy年MM月")
        mViewModel.getListWalletDetail(mContext, lay_refresh)
    }

    override fun onClick(v: View?) {
        // A null view skips the fast-click guard and falls through to the empty else branch.
        if (v != null && v.isFastClick()) return
        when (v?.id) {
            R.id.tv_month -> showDateDialog("选择月份", mViewModel.mCalendar, isDay = false) {
                // Only the year and month of the choice are sent.
                mViewModel.mCalendar.timeInMillis = it.timeInMillis
                tv_month.text = DateUtil.getFormatDate(it.timeInMillis, "yyyy年MM月")
                mViewModel.getListWalletDetail(mContext, lay_refresh)
            }
            // An unset screen type shows as 0 in the popup.
            R.id.tv_screen -> CapitalPopupWindow(mContext, mViewModel.mCapitalScreenType.value ?: 0) {
                // The new type is stored before the reload, so the request sees it.
                mViewModel.mCapitalScreenType.value = it
                mViewModel.getListWalletDetail(mContext, lay_refresh)
            }.showPopupWindow(tv_screen)
            else -> {}
        }
    }
}
