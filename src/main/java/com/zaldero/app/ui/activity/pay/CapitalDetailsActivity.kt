/*
 * Displays one wallet entry: the walletDetailId extra is handed to WalletViewModel, which loads
 * the entry, and each non-null value posted to mCapitalDetailInfo is rendered by showInfo.
 * showInfo hides every type-specific section and then dispatches on the entry type to one setter
 * per kind, each filling the shared title, amount, type, time and serial-number views. Withdrawals
 * also fill three refund-record lists and a process timeline through lazily created adapters bound
 * in init. Click handlers read the loaded entry back from the view model to open order or bill
 * pages, and onNewIntent reloads only when a different id arrives.
 */
package com.zaldero.app.ui.activity.pay

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.CapitalDetailBean
import com.zaldero.app.base.bean.wallet.WithdrawalRecord
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.ui.adapter.WithdrawalAdapter
import com.zaldero.app.ui.adapter.WithdrawalProcessAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import com.lanlavio.app.R

/**
 * 资金账户明细
 */
class CapitalDetailsActivity : BaseFloatActivity() {
    /**
     * Created on first access. mWalletDetailId, mRole and mCapitalDetailInfo on this instance are
     * the only state shared between loading, rendering and the click handlers.
     */
    private val mViewModel: WalletViewModel by lazy { createViewModel(WalletViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_capital_details
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val id = intent.getStringExtra("walletDetailId")
        // A new intent carrying the id already held by the view model is ignored, so re-opening
        // the same entry does not fetch it again. Any other id, including null when the extra is
        // absent, replaces the stored id and triggers a new fetch whose result reaches showInfo
        // through the observer.
        if (mViewModel.mWalletDetailId != id) {
            mViewModel.mWalletDetailId = id
            mViewModel.getWalletDetail(mContext, id)
        }
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.ll_details_actionbar).setOnBackClickListener {
            finish()
        }
        // Opens the generic web page route with a fixed title and the cost-question URL supplied
        // by HttpManager.
        findViewById<LinearLayout>(R.id.ll_doubt).setOnClickListener {
            ARouter.getInstance()
                .build("/base/web").withString("title", "费用疑问")
                .withString("url", HttpManager.getCostDoubt())
                .navigation()
        }
        // Null values are skipped, so the screen keeps showing its previous content until real
        // data arrives.
        mViewModel.mCapitalDetailInfo.observe(this) {
            if (it != null) {
                showInfo(it)
            }
        }

        //点击查看订单详情
        findViewById<RelativeLayout>(R.id.ll_associated_order).setOnClickListener {
            // The detail route depends on the view model role: WORKER opens the worker order page,
            // and any other role opens the employer page. If no entry is loaded yet, an empty
            // ORDER_NO is sent.
            ARouter.getInstance().build(
                if (mViewModel.mRole == RoleEnum.WORKER.role) "/worker/orderDetail" else "/employer/orderDetail"
            ).withString("ORDER_NO", mViewModel.mCapitalDetailInfo.value?.orderNo ?: "").navigation()
        }

        //点击跳转查看流水单
        findViewById<TextView>(R.id.tv_back_wallet).setOnClickListener {
            // This button and the original-bill row below open the same bill page with
            // relevanceId. Which of the two is visible is decided in setWithdrawal by sonType.
            ARouter.getInstance().build("/app/billDetails")
                .withString("walletDetailId", mViewModel.mCapitalDetailInfo.value?.relevanceId ?: "")
                .navigation()
        }

        findViewById<RelativeLayout>(R.id.ll_original_bill).setOnClickListener {
            ARouter.getInstance().build("/app/billDetails")
                .withString("walletDetailId", mViewModel.mCapitalDetailInfo.value?.relevanceId ?: "")
                .navigation()
        }


    }

    /**
     * Every section is reset to GONE before rendering. When a second entry is shown after
     * onNewIntent, this stops sections from the previous entry's type from staying on screen.
     */
    private fun showInfo(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_recharge).visibility = View.GONE
        findViewById<Group>(R.id.group_refund).visibility = View.GONE
        findViewById<Group>(R.id.group_withdrawal).visibility = View.GONE
        findViewById<Group>(R.id.group_withdrawal_fail).visibility = View.GONE
        findViewById<Group>(R.id.group_pay).visibility = View.GONE
        findViewById<Group>(R.id.group_deduction).visibility = View.GONE
        findViewById<Group>(R.id.group_reward).visibility = View.GONE
        findViewById<TextView>(R.id.tv_back_wallet).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_original_bill).visibility = View.GONE

        // Types 1 to 5 each have their own setter, and 6 and 8 share the reward setter. Any other
        // type leaves all the sections hidden above invisible and the shared views unchanged.
        when (info.type) {
            1 -> setRecharge(info)
            2 -> setRefund(info)
            3 -> setWithdrawal(info)
            4 -> setPay(info)
            5 -> setDeduction(info)
            // setReWard tells the two apart again by type: 6 is labelled as a reward and 8 as
            // income.
            6, 8 -> {
                setReWard(info)
            }
        }
    }

    /**
     * 提现明细信息
     */
    private fun setWithdrawal(info: CapitalDetailBean) {
        // sonType 1 is rendered as money leaving the wallet, with a minus sign and the withdrawal
        // group. Any other sonType uses the failure group and a plus sign, e.g. money 50.00 shows
        // as "+50.00".
        if (info.sonType == 1) {
            findViewById<Group>(R.id.group_withdrawal).visibility = View.VISIBLE
            findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "-${info.money}"
        } else {
            findViewById<Group>(R.id.group_withdrawal_fail).visibility = View.VISIBLE
            findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "+${info.money}"
        }
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        // The failure-reason row starts hidden and is reopened only for status 50 with a non-empty
        // remark, so a reason from an earlier entry cannot remain visible.
        findViewById<RelativeLayout>(R.id.ll_withdrawal_fail_mark).visibility = View.GONE

        // Each handled status has two paths. When isNullOrZero reports the process list size as
        // null or zero, only a status text is set. Otherwise a blank WithdrawalRecord(0, 0) is
        // inserted into the list and the list goes to the timeline adapter. Statuses outside 10,
        // 30, 50 and 90 set neither.
        when (info.applyWithdrawVO?.withdrawStatus) {
            10 -> {
                if (info.withdrawDetailVOList?.size.isNullOrZero()) {
                    findViewById<TextView>(R.id.tv_capital_status).text = "已申请"
                } else {
                    // For status 10 the blank record is appended after the last entry. The other
                    // statuses insert it at index 1, right after the first entry. A one-item list
                    // is valid for both, because add(1, …) on size 1 appends.
                    info.withdrawDetailVOList?.add(WithdrawalRecord(0, 0))

                    mWithDrawlProcessAdapter.setList(info.withdrawDetailVOList)
                }
            }
            30 -> {
                if (info.withdrawDetailVOList?.size.isNullOrZero()) {
                    findViewById<TextView>(R.id.tv_capital_status).text = "提现成功"
                } else {
                    // This changes the list object held by the bean, which is then passed to the
                    // adapter.
                    info.withdrawDetailVOList?.add(1, WithdrawalRecord(0, 0))
                    mWithDrawlProcessAdapter.setList(info.withdrawDetailVOList)
                }
            }
            50 -> {
                if (info.withdrawDetailVOList?.size.isNullOrZero()) {
                    findViewById<TextView>(R.id.tv_capital_status).text = "提现失败"
                } else {
                    info.withdrawDetailVOList?.add(1, WithdrawalRecord(0, 0))
                    mWithDrawlProcessAdapter.setList(info.withdrawDetailVOList)
                }

                //显示失败原因
                if (info.remark.isNotEmpty()) {
                    // The remark is shown in addition to the failure status or timeline above, not
                    // instead of it.
                    findViewById<RelativeLayout>(R.id.ll_withdrawal_fail_mark).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdrawal_fail_mark).text = info.remark
                }
            }
            90 -> {
                if (info.withdrawDetailVOList?.size.isNullOrZero()) {
                    findViewById<TextView>(R.id.tv_capital_status).text = "提现拒绝"
                } else {
                    info.withdrawDetailVOList?.add(1, WithdrawalRecord(0, 0))
                    mWithDrawlProcessAdapter.setList(info.withdrawDetailVOList)
                }
            }
        }

        findViewById<TextView>(R.id.tv_capital_type).text = "提现"

        // withdrawType 1 (returned by the original route) has no service-charge row and lists
        // refund records. Types 2 and 3 hide both refund-record sections and show the fee and
        // channel.
        when (info.applyWithdrawVO?.withdrawType) {
            1 -> {
                findViewById<RelativeLayout>(R.id.ll_service_charge).visibility = View.GONE
                findViewById<TextView>(R.id.tv_withdrawal_mode).text = "原路返回"

                if (info.sonType == 1) {
                    //显示支付宝退款记录
                    val aliList = info.listRefundRecordVOList?.filter { it.payType == 2 }
                    if ((aliList?.size ?: 0) > 0) {
                        mAliAdapter.setList(aliList)
                    } else {
                        findViewById<RelativeLayout>(R.id.ll_return_ali).visibility = View.GONE
                    }

                    //显示微信退款记录
                    val wxList = info.listRefundRecordVOList?.filter { it.payType == 3 }
                    if ((wxList?.size ?: 0) > 0) {
                        mWxAdapter.setList(wxList)
                    } else {
                        findViewById<RelativeLayout>(R.id.ll_return_wechat).visibility =
                            View.GONE
                    }
                }

                // For sonType 2, all refund records go unfiltered to the wallet list. The payType
                // split above is not used.
                if (info.sonType == 2) {
                    mWalletAdapter.setList(info.listRefundRecordVOList)
                }

                findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.ll_return_ali).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.ll_return_wechat).visibility = View.GONE
                findViewById<DinproMediumTextView>(R.id.tv_service_charge).text =
                    "￥${info.applyWithdrawVO?.serviceMoney}"
                findViewById<TextView>(R.id.tv_withdrawal_mode).text = "支付宝提现"
                findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.ll_return_ali).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.ll_return_wechat).visibility = View.GONE
                findViewById<DinproMediumTextView>(R.id.tv_service_charge).text =
                    "￥${info.applyWithdrawVO?.serviceMoney}"
                findViewById<TextView>(R.id.tv_withdrawal_mode).text = "微信提现"
                findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo
            }
        }

        //显示返还钱包
        if (info.sonType == 1 && info.relevanceId.isNotEmpty() && info.relevanceId != "0") {
            // The return-to-wallet link is shown only for sonType 1 with a relevanceId that is
            // neither empty nor "0". Its label includes refundMoney formatted by toMoney.
            findViewById<TextView>(R.id.tv_back_wallet).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_back_wallet).text =
                "返还钱包(\u00a5${info.refundMoney.toMoney()})  \u3009"
        }

        //显示查看原账单
        if (info.sonType == 2 && info.relevanceId.isNotEmpty() && info.relevanceId != "0") {
            // The original-bill row uses the same relevanceId test, but for sonType 2.
            findViewById<RelativeLayout>(R.id.ll_original_bill).visibility = View.VISIBLE
        }

        // The fee text is written for every withdrawType. Only for type 1 is its row hidden, so
        // the value is not seen there.
        findViewById<DinproMediumTextView>(R.id.tv_service_charge).text = "￥${info.applyWithdrawVO?.serviceMoney}"

        findViewById<TextView>(R.id.tv_time_msg).text = "提现时间"
        // Withdrawals take their time from applyWithdrawVO. If that object or its createTime is
        // absent, the current time is shown instead.
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(
                info.applyWithdrawVO?.createTime ?: System.currentTimeMillis(),
                "yyyy/MM/dd HH:mm:ss"
            )
    }

    /**
     * 扣款明细信息
     */
    private fun setDeduction(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_deduction).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "-${info.money}"
        findViewById<TextView>(R.id.tv_capital_type).text = "扣款"
        findViewById<TextView>(R.id.tv_time_msg).text = "扣款时间"
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(info.createTime, "yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo

        // The associated-order row is shown only when an order number exists, and is explicitly
        // restored to VISIBLE otherwise. This row is also the click target that opens the order
        // detail.
        if (info.orderNo.isEmpty()) {
            findViewById<RelativeLayout>(R.id.ll_associated_order).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.ll_associated_order).visibility = View.VISIBLE
        }
    }

    /**
     * 奖励信息
     */
    private fun setReWard(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_reward).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "+${info.money}"
        // The same type test drives both labels, so type 8 shows the income wording for the type
        // and the time caption.
        findViewById<TextView>(R.id.tv_capital_type).text = if (info.type == 6) "奖励" else "收入"
        findViewById<TextView>(R.id.tv_time_msg).text = if (info.type == 6) "奖励时间" else "收入时间"
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(info.createTime, "yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo
    }

    /**
     * 支付明细信息
     */
    private fun setPay(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_pay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "-${info.money}"
        findViewById<TextView>(R.id.tv_capital_type).text = "支付"

        // Only payType 2, 3 and 4 set a payment-mode label. Any other value leaves tv_payment_mode
        // with whatever text it already had.
        when (info.payType) {
            2 -> {
                findViewById<TextView>(R.id.tv_payment_mode).text = "支付宝支付"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_payment_mode).text = "微信支付"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_payment_mode).text = "小二哥支付"
            }
        }

        // Order rows are toggled only for walletPayType 0 or 2. For any other value their
        // visibility stays as the layout or an earlier render left it. The order number text
        // itself is set below in every case.
        if (info.walletPayType == 0 || info.walletPayType == 2) {
            if (info.orderNo.isEmpty()) {
                findViewById<RelativeLayout>(R.id.ll_order_number).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.ll_associated_order).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ll_associated_order).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.tv_time_msg).text = "支付时间"
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(info.createTime, "yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_order_number).text = info.orderNo
    }

    /**
     * 退款明细信息
     */
    private fun setRefund(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_refund).visibility = View.VISIBLE
        // Refunds only ever hide the associated-order row. Nothing here sets it back to VISIBLE
        // when an order number exists.
        if (info.orderNo.isEmpty()) {
            findViewById<RelativeLayout>(R.id.ll_associated_order).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "+${info.money}"
        findViewById<TextView>(R.id.tv_capital_type).text = "退款"
        findViewById<TextView>(R.id.tv_time_msg).text = "退款时间"
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(info.createTime, "yyyy/MM/dd HH:mm:ss")
    }

    /**
     * 充值明细信息
     */
    private fun setRecharge(info: CapitalDetailBean) {
        findViewById<Group>(R.id.group_recharge).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_capital_title).text = info.title
        // Recharge labels only payType 2 and 3. Unlike setPay, it has no case for 4.
        when (info.payType) {
            2 -> {
                findViewById<TextView>(R.id.tv_payment_mode).text = "支付宝支付"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_payment_mode).text = "微信支付"
            }
        }

        findViewById<DinproMediumTextView>(R.id.tv_capital_money).text = "+${info.money}"
        findViewById<TextView>(R.id.tv_capital_type).text = "充值"
        findViewById<TextView>(R.id.tv_time_msg).text = "充值时间"
        findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(info.createTime, "yyyy/MM/dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_serial_number).text = info.outTradeNo
    }

    override fun init() {
        // The id is stored before the fetch so that onNewIntent can later compare an incoming id
        // against it.
        mViewModel.mWalletDetailId = intent.getStringExtra("walletDetailId")
        mViewModel.getWalletDetail(mContext, mViewModel.mWalletDetailId)

        //支付宝退款列表
        findViewById<RecyclerView>(R.id.rv_ali).initLinearLayoutManager()
            .setAdapter(mAliAdapter)

        //微信退款列表
        findViewById<RecyclerView>(R.id.rv_wechat).initLinearLayoutManager()
            .setAdapter(mWxAdapter)

        //钱包退款列表
        findViewById<RecyclerView>(R.id.rv_wallet).initLinearLayoutManager()
            .setAdapter(mWalletAdapter)

        // This list is looked up as the androidx RecyclerView, while the three refund lists use
        // the app's own RecyclerView widget. Each list gets a linear layout manager before its
        // adapter is attached.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_withdrawal_data).initLinearLayoutManager()
            .setAdapter(mWithDrawlProcessAdapter)

    }

    /**
     * The Alipay and WeChat adapters are built with true and the wallet adapter with false. All
     * four adapters are created on first use, so the instances bound in init are the same ones
     * later filled by setWithdrawal.
     */
    private val mAliAdapter: WithdrawalAdapter by lazy { WithdrawalAdapter(true) }
    private val mWxAdapter: WithdrawalAdapter by lazy { WithdrawalAdapter(true) }
    private val mWalletAdapter: WithdrawalAdapter by lazy { WithdrawalAdapter(false) }
    private val mWithDrawlProcessAdapter: WithdrawalProcessAdapter by lazy { WithdrawalProcessAdapter() }
}
