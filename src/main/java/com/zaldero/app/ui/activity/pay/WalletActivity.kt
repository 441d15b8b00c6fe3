/*
 * Shows the user's wallet. init puts the content into a loading state and asks WalletViewModel for
 * wallet info. The observer on mWalletHomeBean then fills in the balance, call-duration balance,
 * deposit total and banner, and coupon list, or shows an error state if the value is null. Clicks
 * go through onClick to ARouter routes. Withdrawal, recharge and pay-bargaining are opened for a
 * result, and an OK return from any of them fetches the wallet info again so the observer redraws
 * the screen.
 */
package com.zaldero.app.ui.activity.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.wallet.WalletInfoDeposit
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.adapter.CouponAdapter
import com.zaldero.app.ui.adapter.WalletBannerAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.activity_wallet.*
import java.math.BigDecimal

//我的钱包
class WalletActivity : BaseFloatActivity(), View.OnClickListener {

    private val mViewModel by lazy {
        createViewModel(WalletViewModel::class.java)
    }

    private val mDepositAdapter: WalletBannerAdapter by lazy {
        WalletBannerAdapter(arrayListOf())
    }

    private val mCouponAdapter: CouponAdapter by lazy {
        CouponAdapter()
    }

    /**
     * Request codes 1, 2 and 3 match the recharge, withdrawal and pay-bargaining navigations in
     * onClick. Any other code, or a non-OK result, leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mViewModel.getWalletInfo(mContext)
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            mViewModel.getWalletInfo(mContext)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            mViewModel.getWalletInfo(mContext)
        }
    }

    override fun initListener() {
        wallet_actionbar.setOnBackClickListener {
            finish()
        }
        // Every view below shares this activity's onClick, which tells them apart by view id.
        tv_see_balance.setOnClickListener(this)
        iv_see.setOnClickListener(this)
        tv_withdrawal.setOnClickListener(this)
        tv_recharge.setOnClickListener(this)
        lay_margin.setOnClickListener(this)
        v_margin.setOnClickListener(this)
        tv_see_coupon.setOnClickListener(this)
        iv_see_coupon.setOnClickListener(this)
        iv_pay_bargaining.setOnClickListener(this)
        iv_wallet.setOnClickListener(this)
        // This runs on every fetch: the first one from init and each refetch from
        // onActivityResult.
        mViewModel.mWalletHomeBean.observe(this) {
            // A null value counts as a failed load, so only the error state is shown and no field
            // is touched.
            if (it == null) {
                mXEGMultiState?.showErrorState("网络错误")
                return@observe
            }
            mXEGMultiState?.showCommonState(false)
            tv_balance.text = it.balance.toMoney()
            val depositListVOList = it.walletInfoDepositListVOList
            // Deposit amounts are summed with BigDecimal, so money does not pick up rounding
            // error. For example, deposits of 100 and 50.5 show 150.5 in tv_margin; an empty list
            // shows 0.
            var depositAmount: BigDecimal = BigDecimal(0);
            depositListVOList.forEach { depositeVo ->
                depositAmount = (depositAmount + depositeVo.money)
            }
            initBanner(depositListVOList)
            tv_durationBalance.text = "${it.callDurationBalance}分钟"
            tv_margin.text = depositAmount.toMoney()
            tv_mag_coupon.text = "优惠券(${it.couponNum}张)"
            mCouponAdapter.setList(it.walletInfoCouponListVOList)
        }
    }

    private fun initBanner(depositListVOList: List<WalletInfoDeposit>) {
        mDepositAdapter.setDatas(depositListVOList)
        // The adapter is set and the banner started only on the first call. Later refreshes only
        // swap the data through setDatas above. The banner scrolls vertically, moving every 5000
        // ms with a 1500 ms scroll.
        if (banner_margin.adapter == null) {
            banner_margin.addBannerLifecycleObserver(this)
                .setAdapter(mDepositAdapter)
                .setOrientation(Banner.VERTICAL)
                .setLoopTime(5000)
                .setScrollTime(1500)
                .setIndicator(CircleIndicator(this), false)
                .start()
        }
        // With no deposits the banner is hidden, but the deposit total above still shows 0.
        if (depositListVOList.isNullOrEmpty()) {
            banner_margin.visibility = View.GONE
        } else {
            banner_margin.visibility = View.VISIBLE
        }

        // This runs on every refresh, so the layout manager and adapter are set again each time.
        rv_coupon.initLinearLayoutManager()
            .setAdapter(mCouponAdapter)
    }

    override fun init() {
        // The multi-state view must be bound to lay_content before the loading state is shown, so
        // loading and error cover that area.
        mXEGMultiState?.bindMultiSate(lay_content, null)
        mXEGMultiState?.showLoadingState()
        mViewModel.getWalletInfo(mContext)
    }

    override fun getContentView(): Int {
        return R.layout.activity_wallet
    }

    override fun isOpenMultiView(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped. A null view is not blocked here; it reaches the else
        // branch of the when.
        if (v != null && v.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.tv_see_balance, R.id.iv_see -> {//资金明细
                // Opened without a request code, so returning from here does not reload the
                // wallet.
                ARouter.getInstance()
                    .build("/app/capital")
                    .navigation()
            }

            R.id.tv_withdrawal -> {//提现
                ARouter.getInstance()
                    .build("/app/walletWithdrawal")
                    .navigation(this, 2)
            }

            R.id.tv_recharge -> {//充值
                //跳转到充值
                ARouter.getInstance()
                    .build("/app/walletRecharge")
                    .navigation(this, 1)
            }

            // v_margin is matched through a different R class than the other ids.
            R.id.lay_margin, com.zaldero.team.R.id.v_margin -> {//保证金
                // The view model's role picks the deposit screen: workers go to the worker route,
                // and every other role goes to the employer route.
                if (mViewModel.mRole == RoleEnum.WORKER.role) {
                    ARouter.getInstance()
                        .build("/worker/securityDeposity")
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/employer/securityDeposity")
                        .navigation()
                }
            }

            R.id.tv_see_coupon, R.id.iv_see_coupon -> {//查看更多优惠券
                ARouter.getInstance()
                    .build("/app/coupon")
                    .navigation()
            }

            R.id.iv_pay_bargaining -> {
                ARouter.getInstance()
                    .build("/app/PayBargainingActivity")
                    .navigation(this, 3)
            }
            else -> {
            }
        }
    }

}
