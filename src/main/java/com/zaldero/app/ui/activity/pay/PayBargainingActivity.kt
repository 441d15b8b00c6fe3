/*
 * Runs the payment for a bargaining offer, with the WalletViewModel LiveData observers driving
 * each step. init loads the offer price, the balance and the explanations, and the first offer
 * data selects method 3. Clicks then change the method, with 4 allowed only when the balance
 * covers the price. Pay either submits directly or, for 4, fetches pre-pay info and asks for a
 * password whose entry triggers the submit. The returned pay info goes to Alipay, WeChat or the
 * wallet call according to the method, and each success leads to queryPaySuccess, whose true
 * result returns RESULT_OK and finishes.
 */
package com.zaldero.app.ui.activity.pay

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.ExplainAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.popup.ExplainPopupWindow
import com.zaldero.app.base.ui.popup.PayPassWardPopupWindow
import com.zaldero.app.ui.viewmodel.WalletViewModel
import kotlinx.android.synthetic.main.activity_pay_bargaining.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.math.BigDecimal

class PayBargainingActivity : BaseFloatActivity(), View.OnClickListener {

    private val loadingDialog by lazy { LoadingDialog(mContext) }
    private val mViewModel by lazy { createViewModel(WalletViewModel::class.java) }
    /**
     * Shows the entries of mOfferEffect in rv_order.
     */
    private val mAdapter by lazy { ExplainAdapter(102) }

    override fun getContentView() = R.layout.activity_pay_bargaining

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so the bus stops delivering onEvent once the
        // activity is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {

        action_bar.setOnBackClickListener {
            finish()
        }

        iv_explain.setOnClickListener(this)
        tv_explain.setOnClickListener(this)
        lay_balance.setOnClickListener(this)
        lay_alipay.setOnClickListener(this)
        lay_wechat.setOnClickListener(this)
        tv_pay.setOnClickListener(this)

        // Only updates the check icons; the selected value is read again on pay click and when pay
        // info arrives.
        mViewModel.mPayType.observe(this) {
            it?.let {
                setPayType(it)
            }
        }

        mViewModel.mOfferPayInfo.observe(this) {
            it?.let { entity ->
                tv_balance.text = "(余额：¥${entity.balance.toMoney()})"
                tv_price.text = "￥${entity.price.toMoney()}"
                tv_pay_price.text = "￥${entity.price.toMoney()}"

                // Resets the selection to 3 every time offer info is emitted, replacing any choice
                // the user made earlier.
                mViewModel.mPayType.value = 3
            }
        }

        mViewModel.mPayInfo.observe(this) {
            it?.let { entity ->
                when (mViewModel.mPayType.value) {
                    2 -> { // 支付宝
                        // The Alipay callback's boolean gates the result query; on false no
                        // loading dialog is shown and nothing is queried.
                        ThirdPartyManager.aliPay(this, entity.payInfo ?: "") {
                            if (it) {
                                loadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            }
                        }
                    }
                    3 -> { // 微信
                        // payInfo must be a JSON object holding all seven keys read below;
                        // getString throws if one is missing.
                        val json = JSONObject(entity.payInfo ?: "")
                        // Has no result callback here; completion comes back through onEvent with
                        // PAY_WECHAT_SUCCESS.
                        ThirdPartyManager.wxPay(json.getString("appid"),
                                                json.getString("partnerid"),
                                                json.getString("prepayid"),
                                                json.getString("noncestr"),
                                                json.getString("timestamp"),
                                                json.getString("package"),
                                                json.getString("sign"))
                    }
                    4 -> { // 钱包
                        val json = JSONObject(entity.payInfo ?: "")
                        // The wallet result arrives later through mXegPayStatus.
                        mViewModel.xegPay(mContext, json.getString("sign"), json.getString("tradeOrderNo"))
                    }
                }
            }

        }

        // The password set by the popup triggers the submit, so the wallet path runs
        // getPayBeforeInfo, then the password, then submitOfferCouponPayInfo, then mPayInfo case
        // 4, then xegPay.
        mViewModel.mPayPw.observe(this) {
            it?.let {
                mViewModel.submitOfferCouponPayInfo(mContext)
            }
        }

        mViewModel.mOfferEffect.observe(this) {
            // The text holds entries separated by "&%&", so "a&%&b" gives two rows and an empty
            // string gives one empty row.
            val arr = it.split("&%&")
            mAdapter.setList(arr)
        }

        mViewModel.mXegPayStatus.observe(this) {
            if (it == true) {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
        }

        mViewModel.mPayStatus.observe(this) {
            if (it == true) {
                loadingDialog.dismiss()

                // Only a true status reaches here, so the caller sees RESULT_OK only after the
                // query confirms payment.
                setResult(Activity.RESULT_OK)

                finish()
            }
        }

        mViewModel.mPayBeforeInfo.observe(this) {
            it?.let { beforeEntity ->

                if (beforeEntity.payPasswordStatus != 2) {
                    showSetPwDialog()
                } else {

                    // Outside taps cannot close the popup.
                    PayPassWardPopupWindow(this) { password ->
                        mViewModel.mPayPw.value = password
                    }.setPopupGravity(Gravity.CENTER)
                        .setOutSideDismiss(false)
                        .showPopupWindow()
                }
            }
        }
    }

    /**
     * Clears all three icons first, so at most one stays checked; a type outside 2 to 4 leaves
     * none checked.
     */
    private fun setPayType(type: Int) {

        iv_balance_pay_check.setImageResource(R.drawable.ic_check)
        iv_alipay_check.setImageResource(R.drawable.ic_check)
        iv_wechat_pay_check.setImageResource(R.drawable.ic_check)

        when (type) {
            2 -> iv_alipay_check.setImageResource(R.drawable.ic_checked)
            3 -> iv_wechat_pay_check.setImageResource(R.drawable.ic_checked)
            4 -> iv_balance_pay_check.setImageResource(R.drawable.ic_checked)
        }
    }

    override fun init() {
        // Required for onEvent to receive the WeChat success event.
        EventBus.getDefault().register(this)

        // The adapter is attached before the requests below can emit data into it.
        rv_order.initLinearLayoutManager().adapter = mAdapter

        mViewModel.getOfferCouponPayInfo(mContext)
        mViewModel.getExplain(mContext, 102) // 获取说明
        mViewModel.getExplain(mContext, 103) // 获取说明
    }

    override fun onClick(v: View?) {
        // Drops clicks that follow too quickly, so a double tap on tv_pay does not submit twice.
        if (v?.isFastClick() == true) {
            return
        }

        when (v?.id) {
            R.id.iv_explain, R.id.tv_explain -> {
                showExplain()
            }

            R.id.lay_balance -> {
                // Missing info counts as zero; balance 50.00 against price 49.90 selects 4, and
                // before the info loads 0 >= 0 also selects it.
                val totalAmount = mViewModel.mOfferPayInfo.value?.balance ?: BigDecimal.valueOf(0)
                val price = mViewModel.mOfferPayInfo.value?.price ?: BigDecimal.valueOf(0)

                if (totalAmount >= price) {
                    mViewModel.mPayType.value = 4
                } else {
                    showCustomToast("钱包余额不足")
                }
            }

            R.id.lay_alipay -> mViewModel.mPayType.value = 2

            R.id.lay_wechat -> mViewModel.mPayType.value = 3

            R.id.tv_pay -> {
                when (mViewModel.mPayType.value) {
                    // Only the wallet method needs the password check first; Alipay and WeChat
                    // submit straight away.
                    4 -> mViewModel.getPayBeforeInfo(mContext) // 钱包支付
                    else -> mViewModel.submitOfferCouponPayInfo(mContext)
                }
            }
        }
    }

    private fun showSetPwDialog() {
        // Built on the top activity from ActivityListManager; the !! throws if that list is empty.
        CustomDialog.Builder(ActivityListManager.top()!!)
            .setTitle("提示")
            .setTitleTextColor(mContext.color(R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("您当前未设置支付密码\n请先设置支付密码后再支付")
            .setContentTextColor(mContext.color(R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("其他支付方式")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { view, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("去设置")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { view, dialog ->
                dialog.dismiss()
                // Opens the password setup route while this screen stays open; the left button
                // only closes the dialog so another method can be picked.
                ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
            }
            .build()
            .show()
    }

    /**
     * 显示说明
     */
    private fun showExplain() {
        val explain = mViewModel.mOfferExplain
        // Shows nothing until the explanation text has loaded and is non-empty.
        if (explain.isEmpty()) {
            return
        }

        // Uses the same "&%&" separator as mOfferEffect.
        val arr = explain.split("&%&")

        ExplainPopupWindow(this, arr)
            .setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // WeChat success runs the same result query as the Alipay and wallet paths.
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            else -> {
            }
        }
    }
}
