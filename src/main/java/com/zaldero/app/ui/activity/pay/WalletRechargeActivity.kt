/*
 * Runs a wallet top-up. The entered amount and the selected pay type (2 for Alipay, 3 for WeChat)
 * go to WalletViewModel, and the payment info it returns is handed to the matching SDK through
 * ThirdPartyManager. Alipay reports success in a callback and WeChat reports it as an EventBus
 * event; either one shows the loading dialog and asks the view model to confirm. When mPayStatus
 * turns true, the screen returns RESULT_OK and closes, and EventBus is registered in init and
 * unregistered in onDestroy.
 */
package com.zaldero.app.ui.activity.pay

import android.app.Activity
import android.view.View
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.ui.viewmodel.WalletViewModel
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_wallet_recharge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WalletRechargeActivity : BaseFloatActivity(), View.OnClickListener {

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }
    private val mViewModel: WalletViewModel by lazy { createViewModel(WalletViewModel::class.java) }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getContentView(): Int = R.layout.activity_wallet_recharge

    override fun initListener() {
        ll_recharge_actionbar.run {
            setOnBackClickListener { finish() }
        }
        btn_recharge.setOnClickListener(this)
        //支付方式
        lay_alipay.setOnClickListener(this)
        lay_wechat.setOnClickListener(this)
        //支付方式切换监听
        mViewModel.mPayType.observe(this) { payType -> payType?.let { setPayType(it) } }
        //支付成功 信息监听
        mViewModel.mPayInfo.observe(this) {
            it?.run {
                // The SDK is chosen from the pay type selected when the payment info arrives, not
                // from anything inside payInfo.
                when (mViewModel.mPayType.value) {
                    //支付宝
                    2 -> {
                        // A null payInfo is passed as an empty string, and only a true status
                        // starts the confirmation query, so a false one leaves the screen
                        // unchanged.
                        ThirdPartyManager.aliPay(this@WalletRechargeActivity, payInfo.orEmpty()) { status ->
                            if (status) {
                                loadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            }
                        }
                    }
                    //微信
                    3 -> {
                        // payInfo must be a JSON object that carries all seven keys below, because
                        // an empty or malformed string or a missing key makes JSONObject or
                        // getString throw JSONException. Success is reported later through
                        // onEvent, not here.
                        val wechatObjs = JSONObject(payInfo.orEmpty())
                        ThirdPartyManager.wxPay(wechatObjs.getString("appid"),
                                wechatObjs.getString("partnerid"),
                                wechatObjs.getString("prepayid"),
                                wechatObjs.getString("noncestr"),
                                wechatObjs.getString("timestamp"),
                                wechatObjs.getString("package"),
                                wechatObjs.getString("sign"))
                    }

                    else -> {
                    }
                }
            }
        }

        /**
         * 金额输入监听
         */
        recharge.setOnContentChangeListener {
            // Empty input counts as "0", and text that is not a number gives null and then 0, so
            // the button is enabled only for an amount strictly above zero with a pay type set.
            // For example, "0.00" compares equal to zero and disables it, while "5" compares as 1
            // and enables it.
            if (((if (it.getContent().isEmpty()) "0" else it.getContent()).toBigDecimalOrNull()?.compareTo(
                            BigDecimal(0)) ?: 0) > 0 && mViewModel.mPayType.value != null) {
                paySetNoClick(true);
            } else {
                paySetNoClick(false);
            }
        }
        // Only true ends the flow: the dialog shown before queryPaySuccess is dismissed here, and
        // then the caller gets RESULT_OK.
        mViewModel.mPayStatus.observe(this) {
            if (it == true) {
                loadingDialog.dismiss()
                showCustomToast("充值成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * True gives the highlight colors and false greys the button out; clickable and enabled are
     * both set so that a greyed button ignores taps.
     */
    private fun paySetNoClick(isNoClick: Boolean) {
        if (!isNoClick) {
            btn_recharge.setNormalColor(mContext.color(R.color.color_f0))
            btn_recharge.setTextColor(mContext.color(R.color.color_9e))
            btn_recharge.setShape()
        } else {
            btn_recharge.setNormalColor(mContext.color(R.color.color_ffcf00))
            btn_recharge.setTextColor(mContext.color(R.color.color_1f))
            btn_recharge.setShape()
        }
        btn_recharge.setClickable(isNoClick)
        btn_recharge.setEnabled(isNoClick);
    }

    /**
     * Both marks are reset first so that exactly one shows for 2 or 3, while any other value
     * leaves both unchecked.
     */
    private fun setPayType(it: Int) {
        iv_alipay_check.setImageResource(R.drawable.ic_check)
        iv_wechat_pay_check.setImageResource(R.drawable.ic_check)
        when (it) {
            2 -> iv_alipay_check.setImageResource(R.drawable.ic_checked)
            3 -> iv_wechat_pay_check.setImageResource(R.drawable.ic_checked)
        }
    }

    override fun init() {
        EventBus.getDefault().register(this)
        // Selecting WeChat by default makes mPayType non-null from the start, so the amount check
        // depends only on the entered value.
        mViewModel.mPayType.value = 3
        //先定微信支付
        recharge.postDelayed({ recharge.showSoftInput() }, 300)
    }

    /**
     * 按钮点击
     */
    override fun onClick(view: View?) {
        // Rapid repeat taps are dropped before any action, which keeps a double tap from
        // submitting two recharges.
        if (view?.isFastClick() == true) return
        when (view?.id) {
            //点击充值
            R.id.btn_recharge -> {
                if (recharge.getContent().isNotEmpty()) {
                    mViewModel.rechargeWallet(mContext, recharge.getContent())
                }
            }

            //切换支付方式
            com.zaldero.team.R.id.lay_alipay -> {
                //支付宝
                mViewModel.mPayType.value = 2
            }
            com.zaldero.team.R.id.lay_wechat -> {
                //微信
                mViewModel.mPayType.value = 3
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // This is the same confirmation step as the Alipay callback, and other event types are
            // ignored.
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }

            else -> {
            }
        }
    }

}
