/*
 * Runs the payment screen for one order's deposit. It loads the payment info for the order number
 * passed in the intent, shows the deposit, service fee, wallet balance and vouchers, and lets the
 * user choose balance (4), Alipay (2) or WeChat (3) payment. All state lives in LiveData on
 * OrderPayViewModel, and the observers set up in initListener carry the flow: the tv_pay click
 * leads to checkPayInfo, or to the password popup first for balance payment. The returned mPayInfo
 * then launches the matching payment step, and queryPaySuccess ends in mPayStatus, which navigates
 * away. The EventBus subscription, registered in init and removed in onDestroy, receives the
 * WeChat result.
 */
package com.zaldero.app.employer.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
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
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.PayMarginInfoBean
import com.zaldero.app.employer.ui.viewmodel.order.OrderPayViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal

class OrderPayActivity : BaseFloatActivity(), View.OnClickListener {

    /**
     * Created on first use. Shown before each queryPaySuccess call, and in the shown code
     * dismissed only by the mPayStatus observer.
     */
    private val loadingDialog by lazy {
        LoadingDialog(mContext)
    }

    private val mViewModel by lazy { createViewModel(OrderPayViewModel::class.java) }

    /**
     * Falls back to an empty string when the extra is missing. The same value goes to the view
     * model in init and to every order-status navigation.
     */
    private val mOrderNo by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    private val mMarginEffectAdapter by lazy { ExplainAdapter(104) }

    /**
     * Pairs with the register call in init, so the destroyed activity stops receiving pay events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Request code 1 matches navigation(this, 1) from the voucher click. A missing or
     * non-WalletInfoCoupon extra stores null, which clears the voucher, and the total is then
     * recomputed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mViewModel.mSelectVoucherCoupon.value =
                data?.getSerializableExtra("selectCoupon") as? WalletInfoCoupon
            checkMoney()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_pay
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        // btn_pay calls orderPay directly, without the pay-type check that tv_pay goes through.
        // Its outcome is handled by the mOrderPayResult observer below.
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            mViewModel.orderPay(mContext, mOrderNo)
        }
        findViewById<Layer>(R.id.lay_balance).setOnClickListener(this)
        findViewById<Layer>(R.id.lay_alipay).setOnClickListener(this)
        findViewById<Layer>(R.id.lay_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_msg_voucher).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_last_voucher).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_voucher_money).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_voucher_arrow).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_explain).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_explain).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_pay).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_bond_explain).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bond_explain).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_bond_term_single).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_bond_term_long).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_charge_free).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_charge_after).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_charge_save).setOnClickListener(this)

        // Only a true result acts. It shows a success toast, opens the order status page flagged
        // isFromPay, and closes this screen.
        mViewModel.mOrderPayResult.observe(this) {
            if (it == true) {
                showCustomToast("支付成功")
                ARouter.getInstance().build("/employer/orderStatus")
                    .withString("ORDER_NO", mOrderNo)
                    .withBoolean("isFromPay", true)
                    .navigation()
                finish()
            }
        }
        mViewModel.mPayMarginInfo.observe(this) {
            it ?: return@observe
            showInfo(it)
        }
        // A null voucher clears the label and recomputes the total here. A non-null voucher only
        // updates the label, because its callers (onActivityResult and showInfo) run checkMoney
        // themselves.
        mViewModel.mSelectVoucherCoupon.observe(this) {
            if (it == null) {
                findViewById<TextView>(R.id.tv_voucher_money).text = ""
                checkMoney()
                return@observe
            }
            findViewById<TextView>(R.id.tv_voucher_money).text = "-￥${it.money}"
        }
        // Reacts to the payment parameters for the chosen pay type.
        mViewModel.mPayInfo.observe(this) {

            it ?: return@observe
            // The pay type rendered as text, for example "3", or "null" when no type is set.
            val payNo = "${mViewModel.mPayType.value}"
            // Sends one analytics event per orderSource. Any other source, or missing info, sends
            // nothing.
            when (mViewModel.mPayMarginInfo.value?.orderSource) {
                1 -> {
                    UmengPushMobUtil.submitMob("editFastorder", "succeed", payNo)
                }
                2 -> {
                    UmengPushMobUtil.submitMob("editNormalorder", "succeed", payNo)
                }
                3 -> {
                    UmengPushMobUtil.submitMob("editLiveorder", "long", "$payNo")
                }
            }
            val payType = mViewModel.mPayType.value

            // Types 0 and 1 have no external payment step and go straight to polling the payment
            // result.
            if (payType == 0) {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
                return@observe
            }
            if (payType == 1) {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
                return@observe
            }

            // A null payInfo becomes an empty string. Types 3 and 4 then expect a JSON object, and
            // JSONObject throws JSONException when the text is not one.
            val payInfo = (it.payInfo ?: "")
            if (payType == 3) {
                val json = JSONObject(payInfo)
                // The WeChat parameters are read by their JSON keys. The listener opens the order
                // status page without the isFromPay flag and closes this screen. The WeChat
                // outcome also arrives through onEvent.
                ThirdPartyManager.wxPay( // 微信支付
                    appId = json.getString("appid"),
                    partnerId = json.getString("partnerid"),
                    prepayId = json.getString("prepayid"),
                    nonceStr = json.getString("noncestr"),
                    timestamp = json.getString("timestamp"),
                    packageStr = json.getString("package"),
                    sign = json.getString("sign"),
                    listener = {
                        ARouter.getInstance().build("/employer/orderStatus")
                            .withString("ORDER_NO", mOrderNo).navigation()
                        finish()
                    }
                )
            } else if (payType == 2) {
                // On success the result is polled. On failure the screen leaves only when
                // payStatus is 10 and productOrderId is "0"; otherwise the user stays here and can
                // try again.
                ThirdPartyManager.aliPay(this, payInfo) { success ->
                    if (success) { //支付成功
                        loadingDialog.show()
                        mViewModel.queryPaySuccess(mContext)
                    } else if(mViewModel.mPayMarginInfo.value?.payStatus == 10){
                        // 支付失败
                        if(mViewModel.mPayMarginInfo.value?.productOrderId == "0"){
                            ARouter.getInstance().build("/employer/orderStatus")
                                .withString("ORDER_NO", mOrderNo).navigation()
                            finish()
                        }
                    }
                }
            } else if(payType == 4) {
                // Balance payment hands the sign and tradeOrderNo to xegPay. Polling starts from
                // the mXegPayStatus observer.
                val json = JSONObject(payInfo)
                mViewModel.xegPay(
                    mContext,
                    json.getString("sign"),
                    json.getString("tradeOrderNo"))
            }
        }
        // Confirmed payment: closes the loading dialog and broadcasts ORDER_PAY_SUCCESS to other
        // subscribers.
        mViewModel.mPayStatus.observe(this) {
            if (it == true) {
                loadingDialog.dismiss()
                EventBus.getDefault().post(
                    EventBean(EventBean.Type.ORDER_PAY_SUCCESS)
                )
                // A liveId that is null, empty or "0" leads to the order status page. Any other
                // liveId opens that live room instead.
                if (mViewModel.mPayMarginInfo.value?.liveId.isNullOrEmpty() || mViewModel.mPayMarginInfo.value?.liveId == "0")
                    ARouter.getInstance().build("/employer/orderStatus")
                        .withString("ORDER_NO", mOrderNo)
                        .withBoolean("isFromPay", true)
                        .navigation()
                else
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", mViewModel.mPayMarginInfo.value?.liveId)
                        .navigation()
                // Tells the calling activity that payment succeeded before this screen closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // Holds the password typed into PayPassWardPopupWindow. Balance payment therefore reaches
        // checkPayInfo only after a password is entered, while Alipay and WeChat call it straight
        // from tv_pay.
        mViewModel.mPayPw.observe(this) {
            it ?: return@observe
            mViewModel.checkPayInfo(mContext)
        }
        mViewModel.mXegPayStatus.observe(this){
            if(it == true){
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
        }
        // Keeps the check icons in step with the chosen pay type, whether the user or showInfo set
        // it.
        mViewModel.mPayType.observe(this) {
            it ?: return@observe
            setPayType(it)
        }
        mViewModel.mAllPrice.observe(this) {
            it ?: return@observe
            findViewById<TextView>(R.id.tv_pay_price).text = "￥" + it.toMoney()
        }
        // The text is split on "&%&", so "a&%&b" becomes the rows ["a", "b"] in the adapter.
        mViewModel.mMarginEffect.observe(this) {
            it ?: return@observe
            val list = it.split("&%&")
            mMarginEffectAdapter.setList(list)
        }
        // A payPasswordStatus other than 2 asks the user to set a password first. A status of 2
        // opens the password popup, which cannot be dismissed by tapping outside it.
        mViewModel.mPayBeforeInfo.observe(this) {
            it ?: return@observe
            if (it.payPasswordStatus != 2) {
                showSetPwDialog()
            } else {
                PayPassWardPopupWindow(
                    context = this@OrderPayActivity,
                    listener = { pw ->
                        mViewModel.mPayPw.value = pw
                    }).setPopupGravity(Gravity.CENTER)
                    .setOutSideDismiss(false)
                    .showPopupWindow()
            }
        }
    }

    /**
     * All three icons are reset first, so at most one is checked. Types 0 and 1 match no branch
     * and leave every icon unchecked.
     */
    private fun setPayType(type: Int) {
        findViewById<ImageView>(R.id.iv_balance_pay_check)
            .setImageResource(R.drawable.ic_unchecked)
        findViewById<ImageView>(R.id.iv_alipay_check)
            .setImageResource(R.drawable.ic_unchecked)
        findViewById<ImageView>(R.id.iv_wechat_pay_check)
            .setImageResource(R.drawable.ic_unchecked)
        when (type) {
            4 -> {
                findViewById<ImageView>(R.id.iv_balance_pay_check)
                    .setImageResource(R.drawable.ic_checked)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_wechat_pay_check)
                    .setImageResource(R.drawable.ic_checked)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_alipay_check)
                    .setImageResource(R.drawable.ic_checked)
            }
        }
    }

    /**
     * The total is max(areaDeposit - voucher, serviceMoney), with missing values read as 0. For
     * example, deposit 100, voucher 30 and fee 20 give 70. Deposit 50, voucher 40 and fee 20 give
     * 10, which is not above 20, so 20 is charged. When the two values are equal, the fee branch
     * returns the same amount.
     */
    private fun checkMoney() {
        val areaDeposit = mViewModel.mPayMarginInfo.value?.areaDeposit ?: BigDecimal.valueOf(0)
        val serviceMoney = mViewModel.mPayMarginInfo.value?.serviceMoney ?: BigDecimal.valueOf(0)
        val coupon = mViewModel.mSelectVoucherCoupon.value?.money ?: BigDecimal.valueOf(0)
        mViewModel.mAllPrice.value =
            if (areaDeposit - coupon > serviceMoney) {
                areaDeposit - coupon
            } else {
                serviceMoney
            }
    }

    private fun showInfo(data: PayMarginInfoBean) {
        // The fee is shown as the raw BigDecimal text, while the deposit below is formatted with
        // toMoney.
        findViewById<TextView>(R.id.tv_msg_margin_info).text = "订单成单后，平台将扣除${data.serviceMoney}元服务费。"
        findViewById<ShapeTextView>(R.id.tv_price).text = "￥${data.areaDeposit.toMoney()}"
        findViewById<TextView>(R.id.tv_bond_money).text = "￥${data.areaDeposit.toMoney()}"
        // An empty voucher list hides the whole voucher row. Otherwise the count is shown only
        // when productOrderId is "0", and the first voucher is preselected.
        if(data.voucherCouponListVOList.isEmpty()){
            findViewById<Layer>(R.id.lay_coupon).visibility=View.GONE
        }else{
            if(mViewModel.mPayMarginInfo.value?.productOrderId=="0"){
                findViewById<TextView>(R.id.tv_last_voucher).text="(${data.voucherCouponListVOList.size}张)"
            }
            mViewModel.mSelectVoucherCoupon.value=data.voucherCouponListVOList[0]
        }
        findViewById<TextView>(R.id.tv_balance).text = "(余额：¥${data.walletBalance.toMoney()})"
        // WeChat is selected by default each time the info arrives, replacing any earlier choice.
        mViewModel.mPayType.value = 3
        checkMoney()
    }

    /**
     * Registers for events before any request is sent, and the order number is stored in the view
     * model before the loading calls. The two getExplain calls use keys 104 and 105.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        findViewById<RecyclerView>(R.id.rv_margin)
            .initLinearLayoutManager()
            .adapter = mMarginEffectAdapter
        mViewModel.mOrderNo = mOrderNo
        mViewModel.getOfferPayInfo(mContext)
        mViewModel.getExplain(mContext, 104)
        mViewModel.getExplain(mContext, 105)
    }

    override fun onClick(v: View?) {
        // Taps that isFastClick flags within 800 ms are dropped, so rapid repeats are ignored.
        if (v?.isFastClick(800L) == true) return
        when (v?.id) {
            R.id.tv_msg_voucher, R.id.tv_last_voucher, R.id.tv_voucher_money, R.id.iv_voucher_arrow -> {
                // Vouchers can be changed only when productOrderId is null or "0". The chooser
                // receives the current voucher id and the full list, and returns through
                // onActivityResult with request code 1.
                val productOrderId = mViewModel.mPayMarginInfo.value?.productOrderId
                if(productOrderId != null && productOrderId != "0")return
                ARouter.getInstance()
                    .build("/worker/ChooseCouponActivity")
                    .withInt("choose_type", 1)
                    .withString("choose_id", mViewModel.mSelectVoucherCoupon.value?.id ?: "")
                    .withSerializable(
                        "coupon_list",
                        (mViewModel.mPayMarginInfo.value?.voucherCouponListVOList ?: arrayListOf()) as Serializable
                    )
                    .navigation(this, 1)
            }
            // Balance is selectable only if it covers the total at the moment of the click. For
            // example, a balance of 50 against a total of 70 shows the "insufficient balance"
            // toast and leaves the pay type unchanged.
            R.id.lay_balance -> {
                val walletBalance = (mViewModel.mPayMarginInfo.value?.walletBalance ?: BigDecimal.valueOf(0))
                val allPrice = mViewModel.mAllPrice.value ?: BigDecimal.valueOf(0)
                if (walletBalance >= allPrice) {
                    mViewModel.mPayType.value = 4
                } else {
                    showCustomToast("钱包余额不足")
                }
            }
            R.id.lay_alipay -> {
                mViewModel.mPayType.value = 2
            }
            R.id.lay_wechat -> {
                mViewModel.mPayType.value = 3
            }
            // One of types 2, 3 or 4 must be set. Types 2 and 3 request payment info directly,
            // while type 4 first fetches the pre-pay info to check the password state.
            R.id.tv_pay -> {
                val value1 = mViewModel.mPayType.value
                if (value1 != 4 && value1 != 2 && value1 != 3) {
                    showCustomToast("请选择支付方式")
                    return
                }
                if(value1==2 || value1==3){
                    mViewModel.checkPayInfo(mContext)
                }else{
                    mViewModel.getPayBeforeInfo(mContext)
                }

            }
            R.id.iv_explain, R.id.tv_explain, R.id.iv_bond_explain, R.id.tv_bond_explain ->
                showExplain()
            // These options only show a toast saying they fall outside the current promotion.
            R.id.tv_bond_term_single, R.id.tv_bond_term_long, R.id.tv_charge_free, R.id.tv_charge_after, R.id.tv_charge_save -> {
                showCustomToast("当前不在该功能活动使用范围")
            }
        }
    }

    /**
     * Does nothing until explain text has loaded. The text is split on the same "&%&" delimiter
     * and shown in a popup at the bottom.
     */
    private fun showExplain() {
        if (mViewModel.mMarginExplain.isEmpty()) return
        ExplainPopupWindow(
            this, mViewModel.mMarginExplain.split("&%&")
        )
            .setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow()
    }

    /**
     * Built on the top activity from ActivityListManager. The left button only dismisses, so the
     * user can pick Alipay or WeChat instead. The right button opens the pay-password setup flow.
     */
    private fun showSetPwDialog() {
        CustomDialog.Builder(ActivityListManager.top())
            .setTitle("提示")
            .setTitleTextColor(mContext.color(R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("您当前未设置支付密码\n请先设置支付密码后再支付")
            .setContentTextColor(mContext.color(R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("其他支付方式")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss() }
            .setBottomRightContent("去设置")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
            }
            .build().show()
    }

    /**
     * Delivered on the main thread. A WeChat success starts polling the result. A WeChat failure
     * leaves the screen only when payStatus is 10 and productOrderId is "0". Other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                // 微信支付成功
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            EventBean.Type.PAY_WECHAT_FAIL -> {
                // 微信支付失败
                if(mViewModel.mPayMarginInfo.value?.payStatus == 10&& mViewModel.mPayMarginInfo.value?.productOrderId == "0"){
                    ARouter.getInstance().build("/employer/orderStatus")
                        .withString("ORDER_NO", mOrderNo).navigation()
                    finish()
                }
            }
            else -> {}
        }
    }
}
