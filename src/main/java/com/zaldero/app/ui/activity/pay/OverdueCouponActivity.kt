/*
 * Shows the user's expired coupons in two lists, vouchers and offers, each in its own RecyclerView
 * inside a refreshable container. init sets up the two adapters and their layout managers, then
 * asks the view model for the coupon list. initListener observes mCouponListBean, tags each coupon
 * with its kind, updates both header counts and passes each list to its adapter. The first load
 * and pull-to-refresh both call getListCoupon with the same arguments, so results reach the screen
 * only through that observer. For the employer role the offer header and list are hidden, though
 * their data is still loaded and bound.
 */
package com.zaldero.app.ui.activity.pay

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.adapter.OverdueCouponAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import kotlinx.android.synthetic.main.activity_overdue_coupon.*

class OverdueCouponActivity : BaseFloatActivity() {

    // A single view model per activity, created on first use; its mCouponListBean drives
    // everything shown on screen.
    private val mViewModel: WalletViewModel by lazy {
        WalletViewModel()
    }

    // Each list has its own adapter, so each keeps its own diff state; both get the same
    // comparison in init.
    private val mVoucherAdapter: OverdueCouponAdapter by lazy {
        OverdueCouponAdapter()
    }

    private val mOfferAdapter: OverdueCouponAdapter by lazy {
        OverdueCouponAdapter()
    }


    override fun initListener() {
        overdue_actionbar.setOnBackClickListener {
            finish()
        }
        // A null emission is ignored, which leaves the previous lists and counts on screen.
        mViewModel.mCouponListBean.observe(this) {
            if (it != null) {
                // Each header shows its list's size; for example, three vouchers give 抵用券(3).
                tv_voucher.text = "抵用券(${it.voucherCouponList.size})"
                tv_offer.text = "议价券(${it.offerCouponList.size})"
                // The type is set before the lists reach the adapters because the diff callbacks
                // compare it: 1 marks vouchers and 2 marks offers.
                it.voucherCouponList.forEach { couponBean->
                    couponBean.type = 1
                }
                it.offerCouponList.forEach { couponBean->
                    couponBean.type = 2
                }
                mVoucherAdapter.setDiffNewData(it.voucherCouponList)
                mOfferAdapter.setDiffNewData(it.offerCouponList)
                // The empty view appears only when both lists are empty; one voucher with zero
                // offers hides it.
                if(it.voucherCouponList.size==0&&it.offerCouponList.size==0){
                    ll_empty.visibility = View.VISIBLE
                    ll_empty.showEmpty()
                }else{
                    ll_empty.visibility = View.GONE
                }
            }
        }
        sv_content.setOnRefreshListener {
            mViewModel.getListCoupon(sv_content, mContext, true)
        }
    }



    override fun init() {
        mVoucherAdapter.setDiffCallback(object : DiffUtil.ItemCallback<WalletInfoCoupon>() {
            override fun areItemsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean {
                // With no id field, identity uses the same five fields as contents. A coupon whose
                // money or title changes is therefore treated as removed and inserted rather than
                // updated.
                return oldItem.endTime == newItem.endTime &&
                        oldItem.money == newItem.money &&
                        oldItem.orderSource == newItem.orderSource &&
                        oldItem.title == newItem.title&&
                        oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean {
                return oldItem.endTime == newItem.endTime &&
                        oldItem.money == newItem.money &&
                        oldItem.orderSource == newItem.orderSource &&
                        oldItem.title == newItem.title&&
                        oldItem.type == newItem.type
            }

        })
        // This is the same comparison as the voucher callback, applied to the offer list.
        mOfferAdapter.setDiffCallback(object : DiffUtil.ItemCallback<WalletInfoCoupon>() {
            override fun areItemsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean {
                return oldItem.endTime == newItem.endTime &&
                        oldItem.money == newItem.money &&
                        oldItem.orderSource == newItem.orderSource &&
                        oldItem.title == newItem.title&&
                        oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: WalletInfoCoupon,
                newItem: WalletInfoCoupon
            ): Boolean {
                return oldItem.endTime == newItem.endTime &&
                        oldItem.money == newItem.money &&
                        oldItem.orderSource == newItem.orderSource &&
                        oldItem.title == newItem.title&&
                        oldItem.type == newItem.type
            }

        })
        rv_voucher.initLinearLayoutManager().adapter = mVoucherAdapter
        rv_offer.initLinearLayoutManager().adapter = mOfferAdapter
        // The initial load passes the same arguments as the refresh listener.
        mViewModel.getListCoupon(sv_content, mContext, true)
        // Only the offer views are hidden; the offer adapter stays bound and is still filled by
        // the observer.
        if(mViewModel.mRole==RoleEnum.EMPLOYER.role){
            tv_offer.visibility = View.GONE
            rv_offer.visibility = View.GONE
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_overdue_coupon
    }
}
