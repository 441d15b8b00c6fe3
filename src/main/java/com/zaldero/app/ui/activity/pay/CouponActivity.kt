/*
 * Lists the user's wallet coupons in two lists, vouchers and offer coupons, each backed by its own
 * CouponAdapter with a diff callback. Loading starts in init and runs again on every
 * pull-to-refresh. The view model publishes a CouponListBean whose two lists are tagged with a
 * type, counted into their headers and diffed into the adapters. For the employer role the offer
 * section is hidden, though its adapter is still filled. Both the icon and the text link open the
 * expired-coupon screen, guarded against fast repeat taps.
 */
package com.zaldero.app.ui.activity.pay

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.wallet.CouponListBean
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.ui.adapter.CouponAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel

class CouponActivity : BaseFloatActivity(), View.OnClickListener {


    private val mViewModel: WalletViewModel by lazy { WalletViewModel() }

    /**
     * One adapter per list: vouchers here and offer coupons below.
     */
    private val mVoucherAdapter: CouponAdapter by lazy {
        CouponAdapter()
    }
    private val mOfferAdapter: CouponAdapter by lazy {
        CouponAdapter()
    }

    override fun getContentView(): Int = R.layout.activity_coupon

    override fun init() {
        // Identity and content use the same five fields. Any change to one of them, e.g. money
        // going from 5 to 10, makes DiffUtil treat the row as removed and a new one inserted
        // rather than rebinding it in place.
        mVoucherAdapter.setDiffCallback(object : DiffUtil.ItemCallback<WalletInfoCoupon>() {
            override fun areItemsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean =
                oldItem.endTime == newItem.endTime && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.title == newItem.title && oldItem.type == newItem.type

            override fun areContentsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean =
                oldItem.endTime == newItem.endTime && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.title == newItem.title && oldItem.type == newItem.type

        })
        // Same rule as the voucher list. Type is part of the key, so the tag set in the observer
        // has to be applied before the list is submitted.
        mOfferAdapter.setDiffCallback(object : DiffUtil.ItemCallback<WalletInfoCoupon>() {
            override fun areItemsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean =
                oldItem.endTime == newItem.endTime && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.title == newItem.title && oldItem.type == newItem.type

            override fun areContentsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean =
                oldItem.endTime == newItem.endTime && oldItem.money == newItem.money
                        && oldItem.orderSource == newItem.orderSource
                        && oldItem.title == newItem.title && oldItem.type == newItem.type

        })

        findViewById<RecyclerView>(R.id.rv_voucher).initLinearLayoutManager()
            .setAdapter(mVoucherAdapter)
        findViewById<RecyclerView>(R.id.rv_be_overdue).initLinearLayoutManager()
            .setAdapter(mOfferAdapter)
        mViewModel.getListCoupon(findViewById(R.id.sv_content), mContext)

        // Only the views are hidden; the offer list is still loaded and bound for this role.
        if (mViewModel.mRole == RoleEnum.EMPLOYER.role) {
            findViewById<TextView>(R.id.tv_be_overdue).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_be_overdue).visibility = View.GONE
        }
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.coupon_actionbar)
            .setOnBackClickListener { finish() }
        // A null bean is ignored, leaving the previous lists and headers on screen.
        mViewModel.mCouponListBean.observe(this) { bean: CouponListBean? ->
            if (bean != null) {
                // Headers show counts: e.g. 3 vouchers give "抵用券(3)", and 0 offer coupons give
                // "议价券(0)".
                findViewById<TextView>(R.id.tv_voucher).text =
                    "抵用券(${bean.voucherCouponList.size})"
                findViewById<TextView>(R.id.tv_be_overdue).text =
                    "议价券(${bean.offerCouponList.size})"
                // onEach tags the bean's own items in place, 1 for vouchers and 2 for offer
                // coupons. The diff callbacks compare this field.
                bean.voucherCouponList.onEach {
                    it.type = 1
                }
                bean.offerCouponList.onEach {
                    it.type = 2
                }
                mVoucherAdapter.setDiffNewData(bean.voucherCouponList)
                mOfferAdapter.setDiffNewData(bean.offerCouponList)
            }
        }
        // Each refresh fetches the whole coupon list again, and the observer above then diffs both
        // lists against what is shown.
        findViewById<SwipeRefreshLayout>(R.id.sv_content).setOnRefreshListener {
            mViewModel.getListCoupon(findViewById(R.id.sv_content), mContext) }
        findViewById<TextView>(R.id.tv_see_be_overdue).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_see).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps on either view are dropped before the route is opened.
        if (v?.isFastClick() == true) {
            return
        }
        when (v?.id) {
            // Both ids open the same route, so the icon and the text link behave identically.
            R.id.iv_see -> {
                //过期优惠券
                ARouter.getInstance()
                    .build("/app/overdueCoupon")
                    .navigation()
            }

            R.id.tv_see_be_overdue -> {
                //过期优惠券
                ARouter.getInstance()
                    .build("/app/overdueCoupon")
                    .navigation()
            }
        }
    }
}
