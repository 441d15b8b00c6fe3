/*
 * Runs a payment screen for three purposes, chosen by the "payType" extra: a self-recommended
 * quote, a view of other workers' quotes, and a live-room red packet. init copies the intent
 * extras into LivePayViewModel, sets the titles and requests the pay info and explanation text.
 * After that the screen reacts only to LiveData changes. Choosing a method sets mPayType (4
 * balance, 2 Alipay, 3 WeChat). The pay button either starts payment at once or, for balance, goes
 * through a password step first. The returned mPayInfo is sent to the matching channel, and each
 * success path ends in queryPaySuccess, whose mPayStatus result closes the screen with RESULT_OK.
 */
package com.zaldero.app.live.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.ExplainAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.popup.PayPassWardPopupWindow
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.viewmodel.LivePayViewModel

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LivePayActivity : BaseFloatActivity(), View.OnClickListener {

    private val mViewModel: LivePayViewModel by lazy {
        createViewModel(LivePayViewModel::class.java)
    }

    /**
     * Holds the explanation lines split from mEffect, and is attached to rv_margin at the end of
     * init.
     */
    private val mMarginEffectAdapter by lazy { ExplainAdapter(104) }

    //loading
    private val loadingDialog : LoadingDialog by lazy { LoadingDialog(mContext) }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so onEvent stops getting WeChat results once the
        // activity is gone.
        EventBus.getDefault().unregister(this)
    }
    override fun getContentView(): Int {
        return R.layout.activity_live_pay
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        findViewById<Layer>(R.id.lay_balance).setOnClickListener(this)
        findViewById<Layer>(R.id.lay_alipay).setOnClickListener(this)
        findViewById<Layer>(R.id.lay_wechat).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_pay).setOnClickListener(this)

        // Every change of the selected method redraws the three check icons through setPayType.
        mViewModel.mPayType.observe(this) {
            it?.let {
                setPayType(it)
            }
        }

        mViewModel.mEffect.observe(this) {
            it?.let {
                // Splits the explanation text into one list row per part, so "a&%&b" gives two
                // rows; an empty string gives one empty row.
                val list = it.split("&%&")
                mMarginEffectAdapter.setList(list)
            }
        }

        mViewModel.mOtherOfferInfo.observe(this){
            it?.let {
                findViewById<ShapeTextView>(R.id.tv_price).text =
                    "￥${it.payMoney.toMoney()}"
                findViewById<TextView>(R.id.tv_pay_price).text =
                    "￥${it.payMoney.toMoney()}"
                findViewById<TextView>(R.id.tv_balance).text =
                    "(余额：¥${it.balance.toMoney()})"
                // Each time offer info arrives, WeChat is selected, replacing any earlier choice.
                mViewModel.mPayType.value = 3
            }
        }

        mViewModel.mPayBeforeInfo.observe(this) {
            it?.let {
                // Any status other than 2 sends the user to set a password; only status 2 opens
                // the password popup.
                if (it.payPasswordStatus != 2) {
                    showSetPwDialog()
                } else {
                    // The entered password is written to mPayPw, whose observer then starts
                    // payment. The popup cannot be dismissed by tapping outside it.
                    PayPassWardPopupWindow(this) {
                        mViewModel.mPayPw.value = it
                    }
                        .setPopupGravity(Gravity.CENTER)
                        .setOutSideDismiss(false)
                        .showPopupWindow()
                }
            }
        }

        mViewModel.mPayPw.observe(this) {
            it?.let {
                // Any non-null password triggers startPay, so setting the same value again would
                // start another payment.
                mViewModel.startPay(mContext)
            }
        }

        mViewModel.mPayInfo.observe(this){
            it?.let {
                // Reads the selected method at the moment pay info arrives; a null or unlisted
                // type does nothing.
                when (mViewModel.mPayType.value) {
                    2 -> {
                        // A null payInfo is passed as an empty string. A true result only means
                        // the client step succeeded, so the server is still queried to confirm.
                        ThirdPartyManager.aliPay(
                            this@LivePayActivity,
                            it.payInfo
                                ?: ""
                        ) { result ->
                            if (result) {
                                loadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            } else {
                                showCustomToast("支付失败")
                            }
                        }
                    }

                    3 -> {
                        // Reads the seven WeChat fields from the payInfo JSON. The outcome comes
                        // back later through onEvent, not through a callback here.
                        val obj = JSONObject(it.payInfo ?: "")
                        ThirdPartyManager.wxPay(
                            obj.getString("appid"),
                            obj.getString("partnerid"),
                            obj.getString("prepayid"),
                            obj.getString("noncestr"),
                            obj.getString("timestamp"),
                            obj.getString("package"),
                            obj.getString("sign")
                        )
                    }
                    4 -> {
                        val obj = JSONObject(it.payInfo ?: "")
                        // Balance payment hands the sign and tradeOrderNo to xegPay, whose result
                        // arrives through mXegPayStatus.
                        mViewModel.xegPay(mContext, obj.getString("sign"),
                            obj.getString("tradeOrderNo"))
                    }
                }
            }
        }

        mViewModel.mPayStatus.observe(this){
            it?.let {
                // Only a true status is handled; false leaves the screen open with no message.
                if (it){
                    loadingDialog.dismiss()
                    // The success text depends on purpose: purpose 1 is a quote, every other
                    // purpose is a payment.
                    if (mViewModel.mPayForType == 1){
                        showCustomToast("报价成功")
                    } else {
                        showCustomToast("支付成功")
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        mViewModel.mXegPayStatus.observe(this){
            it?.let {
                if (it){
                    loadingDialog.show()
                    // Confirms the balance payment with the same server query used by the other
                    // channels.
                    mViewModel.queryPaySuccess(mContext)
                }
            }
        }

    }

    override fun init() {
        EventBus.getDefault().register(this)
        // When the extra is missing, the screen defaults to purpose 1.
        mViewModel.mPayForType = intent.getIntExtra("payType", 1)
        mViewModel.mOrderNo = intent.getStringExtra("ORDER_NO")?:""
        // Each purpose fetches its own pay info and its own explanation id. An unlisted purpose
        // fetches nothing and keeps the layout's default texts.
        when (mViewModel.mPayForType) {
            1 -> {
                mViewModel.mRoomId = intent.getStringExtra("liveRoomId")?:""
                mViewModel.mOfferMoney = intent.getStringExtra("offerMoney")?:""
                findViewById<TextView>(R.id.tv_msg_margin).text = "报价自荐"
                findViewById<ActionBar>(R.id.actionbar).setTitle("报价自荐")
                mViewModel.getOfferOneselfPayInfo(mContext)
                mViewModel.getExplain(mContext, 106)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_msg_margin).text = "查看其他工人报价"
                findViewById<ActionBar>(R.id.actionbar).setTitle("支付")
                mViewModel.getOtherOfferPayInfo(mContext)
                mViewModel.getExplain(mContext, 107)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_msg_margin).text = "直播间红包"
                findViewById<ActionBar>(R.id.actionbar).setTitle("发红包")
                mViewModel.mHongBaoId = intent.getStringExtra("redPackageId")?:""
                mViewModel.getHongBaoPayInfo(mContext)
                mViewModel.getExplain(mContext, 111)
            }
        }
        findViewById<RecyclerView>(R.id.rv_margin).initLinearLayoutManager().adapter = mMarginEffectAdapter
    }

    override fun onClick(v: View?) {
        // Ignores repeat taps that come within 500 ms on the same view.
        if (v != null && v.isFastClick(500L)) return
        when (v?.id) {
            R.id.lay_balance -> {
                checkBalance()
            }
            R.id.lay_alipay -> {
                mViewModel.mPayType.value = 2
            }
            R.id.lay_wechat -> {
                mViewModel.mPayType.value = 3
            }
            R.id.tv_pay -> {
                // Alipay and WeChat go straight to startPay. Balance or no selection first calls
                // getPayBeforeInfo, which leads to the password check.
                when (mViewModel.mPayType.value) {
                    2,
                    3 -> {
                        mViewModel.startPay(mContext)
                    }
                    else -> {
                        mViewModel.getPayBeforeInfo(mContext)
                    }
                }
            }
        }
    }

    /**
     * 余额支付
     */
    private fun checkBalance() {
        // Missing offer info counts both amounts as zero, so zero covers zero and balance is
        // selected. compareTo ignores scale: a balance of 10.0 against 10.00 counts as enough,
        // while 9.99 gives the shortfall toast.
        val balance = mViewModel.mOtherOfferInfo.value?.balance ?: BigDecimal.valueOf(0)
        val deal = mViewModel.mOtherOfferInfo.value?.payMoney ?: BigDecimal.valueOf(0)
        if (balance.compareTo(deal) >= 0) {
            mViewModel.mPayType.value = 4
        } else {
            showCustomToast("钱包余额不足")
        }
    }

    /**
     * 设置支付方式
     */
    private fun setPayType(type: Int) {
        // Clears all three icons before checking one, so an unknown type leaves nothing checked.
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
            2 -> {
                findViewById<ImageView>(R.id.iv_alipay_check)
                    .setImageResource(R.drawable.ic_checked)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_wechat_pay_check)
                    .setImageResource(R.drawable.ic_checked)
            }
        }
    }

    /**
     * 显示设置支付密码弹窗
     */
    private fun showSetPwDialog() {
        // Builds the dialog on the topmost activity from ActivityListManager rather than on this
        // activity.
        val context = ActivityListManager.top()
        CustomDialog.Builder(context)
            .setTitle("提示")
            .setTitleTextColor(mContext.color(R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("您当前未设置支付密码\n请先设置支付密码后再支付")
            .setContentTextColor(mContext.color(R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("其他支付方式")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, baseDialog ->
                run {
                    // Only closes the dialog, so the user can pick another method.
                    baseDialog.dismiss()
                }
            }
            .setBottomRightContent("去设置")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, baseDialog ->
                baseDialog.dismiss()
                // Opens the set-password route; nothing here restarts the payment afterwards.
                ARouter.getInstance()
                    .build("/app/changePayPasswordCode")
                    .navigation()
            }
            .build().show()
    }

    /**
     * Delivered on the main thread, so the handler can show dialogs and toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            //微信支付成功
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                // A WeChat success is still confirmed with the server before the screen closes.
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            //微信支付失败
            EventBean.Type.PAY_WECHAT_FAIL -> {
                showCustomToast("支付失败")
            }
            else -> {
            }
        }
    }
    
}
