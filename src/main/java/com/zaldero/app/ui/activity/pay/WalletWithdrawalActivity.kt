/*
 * Runs a wallet withdrawal screen where the user enters an amount and picks one of three
 * withdrawal modes on a WithdrawalMode view. The amount and mode live on WalletViewModel, and each
 * change to either recomputes the button state and service fee from the loaded WithdrawalInfoBean.
 * Tapping the button fetches pre-pay info; its observer then asks for real-name OCR, sends the
 * user to set a pay password, or opens a password popup. The entered password sends mode 1
 * straight to applyWithdraw, mode 2 through an Alipay authorization, and mode 3 through a WeChat
 * login whose code comes back as an EventBus event. A true withdrawal status sets RESULT_OK and
 * closes the screen.
 */
package com.zaldero.app.ui.activity.pay

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.OcrModeType
import com.tencent.ocr.sdk.common.OcrSDKConfig
import com.tencent.ocr.sdk.common.OcrSDKKit
import com.tencent.ocr.sdk.common.OcrType
import com.lanlavio.app.R
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.bean.wallet.WithdrawalInfoBean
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
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.ui.viewmodel.WalletViewModel
import com.zaldero.app.weiget.WithdrawalAmountView
import com.zaldero.app.weiget.WithdrawalMode
import java.math.BigDecimal
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * init registers on EventBus and starts the two loads, and initListener wires all observers and
 * view callbacks; onDestroy undoes the EventBus registration and releases the OCR kit.
 */
class WalletWithdrawalActivity : BaseFloatActivity(), View.OnClickListener {

    val mViewModel: WalletViewModel by lazy {
        createViewModel(WalletViewModel::class.java)
    }

    /**
     * Built with the same 101 that init passes to getExplain; its rows come from the
     * mWithdrawalHint observer.
     */
    private val mAdapter: ExplainAdapter by lazy { ExplainAdapter(101) }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the OCR kit that the real-name path initializes, even if that path never ran.
        OcrSDKKit.getInstance().release()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.withdrawal_actionbar).setOnBackClickListener {
            finish()
        }
        mViewModel.mWithdrawalInfo.observe(this) {
            if (it != null) {
                showInfo(it)
            }
        }
        findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).setOnClickAll {
            // Fills the field with the whole withdrawable balance, or 0 while the info has not
            // loaded yet.
            it.setContent(mViewModel.mWithdrawalInfo.value?.withdrawBalance ?: BigDecimal(0))
        }
        findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).setOnClickRecord {
            ARouter.getInstance().build("/app/WithdrawalRecordActivity").navigation()
        }
        findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).setOnContentChange {
            // An empty field counts as "0", so clearing the input disables the button instead of
            // failing to parse.
            val money = if (it.getContent().isEmpty()) "0" else it.getContent()
            // A lone "." cannot be parsed by BigDecimal, so the field is reset to 0 and the rest
            // of this handler is skipped.
            if (money == ".") {
                findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).setContent(BigDecimal(0))
                return@setOnContentChange
            }
            mViewModel.mWithdrawalMoney = BigDecimal(money)
            // The fee is cleared first, so a mode outside 1 to 3 leaves it at 0.
            mViewModel.mServiceMoney = BigDecimal(0)
            //控制提现按钮的可点击状态
            if (mViewModel.mWithdrawalMoney.compareTo(BigDecimal(0)) != 0) {
                // Mode 1 needs the amount to be at most both withdrawBalance and withdrawLimit,
                // while modes 2 and 3 need it at most withdrawBalance. Any other mode, or a zero
                // amount, disables the button. Missing info gives bounds of 0, so any nonzero
                // amount then disables it. Example: with balance 500, limit 200 and amount 300,
                // the button is enabled in modes 2 and 3 but disabled in mode 1.
                when (mViewModel.mWithdrawalType.value) {
                    1 -> {
                        if (mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawBalance ?: BigDecimal(0)) <= 0
                            && mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawLimit ?: BigDecimal(0)) <= 0
                        ) {
                            paySetClickable(true)
                        } else {
                            paySetClickable(false)
                        }
                    }
                    2, 3 -> {
                        if (mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawBalance ?: BigDecimal(0)) <= 0
                        ) {
                            paySetClickable(true)
                        } else {
                            paySetClickable(false)
                        }
                    }
                    else -> {
                        paySetClickable(false)
                    }
                }
            } else {
                paySetClickable(false)
            }
            //超过可提现余额 展示超出可提现余额提示
            if (mViewModel.mWithdrawalInfo.value?.withdrawBalance?.let { mViewModel.mWithdrawalMoney.compareTo(it) > 0 } == true) {
                findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).isShowOutBalance(true)
            } else {
                findViewById<WithdrawalAmountView>(R.id.lay_withdrawal).isShowOutBalance(false)
            }
            //计算手续费 切换支付方式 改变手续费
            when (mViewModel.mWithdrawalType.value) {
                3 -> {
                    mViewModel.mServiceMoney =
                        mViewModel.mWithdrawalMoney.subtract(mViewModel.mWithdrawalMoney.multiply(
                            BigDecimal(1).subtract(mViewModel.mWithdrawalInfo.value?.wxPayServiceCharge ?: BigDecimal(0))
                        ))
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(3, mViewModel.mServiceMoney)
                }
                2 -> {
                    mViewModel.mServiceMoney =
                        mViewModel.mWithdrawalMoney.subtract(mViewModel.mWithdrawalMoney.multiply(
                            BigDecimal(1).subtract(mViewModel.mWithdrawalInfo.value?.aliPayServiceCharge ?: BigDecimal(0))
                        ))
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(2, mViewModel.mServiceMoney)
                }
                1 -> {
                    mViewModel.mServiceMoney = BigDecimal(0)
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(1, BigDecimal(0))

                }
            }
        }
        findViewById<WithdrawalMode>(R.id.lay_pay).setWithdrawalTypeListener {
            // Setting the LiveData fires the mode observer below, so switching mode redoes the
            // checks without new typing.
            mViewModel.mWithdrawalType.value = it
        }
        // Repeats the button and fee logic for the current amount when the mode changes. Here mode
        // 1 checks a nonzero amount against withdrawLimit only, and modes 2 and 3 check it against
        // withdrawBalance.
        mViewModel.mWithdrawalType.observe(this) {
            when (it) {
                1 -> {
                    if (mViewModel.mWithdrawalMoney.compareTo(BigDecimal(0)) != 0
                        && mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawLimit ?: BigDecimal(0)) <= 0
                    ) {
                        paySetClickable(true)
                    } else {
                        paySetClickable(false)
                    }
                    mViewModel.mServiceMoney = BigDecimal(0)
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(1, BigDecimal(0))
                }
                2 -> {

                    if (mViewModel.mWithdrawalMoney.compareTo(BigDecimal(0)) != 0
                        && mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawBalance ?: BigDecimal(0)) <= 0
                    ) {
                        paySetClickable(true)
                    } else {
                        paySetClickable(false)
                    }
                    mViewModel.mServiceMoney =
                        mViewModel.mWithdrawalMoney.subtract(mViewModel.mWithdrawalMoney.multiply(
                            BigDecimal(1).subtract(mViewModel.mWithdrawalInfo.value?.aliPayServiceCharge ?: BigDecimal(0))
                        ))
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(2, mViewModel.mServiceMoney)
                }
                3 -> {
                    if (mViewModel.mWithdrawalMoney.compareTo(BigDecimal(0)) != 0
                        && mViewModel.mWithdrawalMoney.compareTo(mViewModel.mWithdrawalInfo.value?.withdrawBalance ?: BigDecimal(0)) <= 0
                    ) {
                        paySetClickable(true)
                    } else {
                        paySetClickable(false)
                    }
                    mViewModel.mServiceMoney =
                        mViewModel.mWithdrawalMoney.subtract(mViewModel.mWithdrawalMoney.multiply(
                            BigDecimal(1).subtract(mViewModel.mWithdrawalInfo.value?.wxPayServiceCharge ?: BigDecimal(0))
                        ))
                    findViewById<WithdrawalMode>(R.id.lay_pay).setServiceMoney(3, mViewModel.mServiceMoney)
                }
            }
        }
        // Runs once the password popup sets mPayPw; the current mode picks the route to the
        // withdrawal call.
        mViewModel.mPayPw.observe(this) {
            if (null != it) {
                when (mViewModel.mWithdrawalType.value) {
                    1 -> {
                        mViewModel.applyWithdraw(mContext)
                    }
                    2 -> {
                        // Only a payCode of 9000 proceeds; the auth_code from the bundle goes in
                        // as the third argument of applyWithdraw. Any other code shows an
                        // authorization-failed toast.
                        ThirdPartyManager.aliLogin(mActivity) { payCode, data, bundle ->
                            if (payCode == 9000) {
                                val authCode = bundle!!.getString("auth_code")
                                mViewModel.applyWithdraw(mContext, null, authCode)
                            } else {
                                showCustomToast("支付宝授权失败")
                            }
                        }
                    }
                    // No withdrawal call is made here; the flow goes on in onEvent when
                    // LOGIN_WECHAT_SUCCESS is posted.
                    3 -> ThirdPartyManager.wxLogin(mContext, LoadingDialog(mContext))
                }
            }
        }
        mViewModel.mWithdrawalStatus.observe(this) {
            // A null or false status is ignored, so the screen stays open.
            if (null != it && it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        mViewModel.mWithdrawalHint.observe(this) {
            // Each "&%&"-separated piece becomes one row, so "a&%&b" shows two rows.
            val content = it.split("&%&")
            mAdapter.setList(content)
        }
        mViewModel.mPayBeforeInfo.observe(this) {
            it?.let {
                // Mode 1 skips the realNameStatus check, while other modes go on only when it is
                // 2. After that, payPasswordStatus must be 2; otherwise the user gets a toast and
                // is routed to the password setup screen.
                if (mViewModel.mWithdrawalType.value == 1 || it.realNameStatus == 2) {
                    if (it.payPasswordStatus == 2) {
                        showDialog("申请提现提醒", "是否您本人操作提现？", "否", "是") {
                            // The popup shows the amount and the fee from the latest recompute. It
                            // is centered and ignores outside taps, and the password it returns
                            // goes into mPayPw, which triggers the observer above.
                            PayPassWardPopupWindow(mContext, mViewModel.mWithdrawalMoney, mViewModel.mServiceMoney) { password ->
                                mViewModel.mPayPw.value = password
                            }.setPopupGravity(Gravity.CENTER).setOutSideDismiss(false).showPopupWindow()
                        }
                    } else {
                        showCustomToast("支付密码未设置,请先设置支付密码")
                        ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
                    }
                } else {
                    // Confirming sets up the OCR kit for manual front-side ID card capture and
                    // then starts it; the kit is released in onDestroy.
                    showDialog("实名认证", "根据国家互联网信息办公室（国信办）颁布《移动互联网应用程序信息服务管理规定》，要求APP对注册用户实名制，请实名认证后再操作。",
                        "暂不实名", "去实名") {
                        val ocrSDKKit = OcrSDKKit.getInstance()
                        val sdkConfig = OcrSDKConfig.newBuilder(
                            "YOUR_OCR_SECRET_ID",
                            "YOUR_OCR_SECRET_KEY",
                            null
                        ).ocrType(OcrType.IDCardOCR_FRONT)
                            .setModeType(OcrModeType.OCR_DETECT_MANUAL).build()
                        ocrSDKKit.initWithConfig(this, sdkConfig)
                        OcrSDKKit.getInstance().startProcessOcr(
                            this,
                            OcrType.IDCardOCR_FRONT,
                            null,
                            object : ISDKKitResultListener {
                                override fun onProcessSucceed(
                                    result: String?,
                                    imagePath: String?,
                                    requestId: String?
                                ) {
                                    try {
                                        // The result must be JSON with Name and IdNum. A result
                                        // that fails to parse or lacks either key falls into the
                                        // catch and shows a retake toast. On success, the name, ID
                                        // number and image path go to the real-name screen.
                                        val json = JSONObject(result)
                                        val name = json.getString("Name")
                                        val idNum = json.getString("IdNum")
                                        ARouter.getInstance().build("/app/realNameAuthentication")
                                            .withString("name", name).withString("idcard", idNum)
                                            .withString("image", imagePath).navigation()
                                    } catch (e: Exception) {
                                        showCustomToast("识别失败,请重新拍摄")
                                    }
                                }

                                override fun onProcessFailed(
                                    errorCode: String?,
                                    s1: String?,
                                    i: String?
                                ) {
                                    // The error code and details are not inspected; every failure
                                    // shows the same retake toast.
                                    showCustomToast("识别失败,请重新拍摄")
                                }
                            })
                    }
                }
            }

        }
        // Only the withdrawal button is routed through onClick.
        findViewById<ShapeButton>(R.id.btn_withdrawal).setOnClickListener(this)
    }

    /**
     * Colors, shape, clickable and enabled are set together, so the button's look always matches
     * whether it can be tapped.
     */
    private fun paySetClickable(boolean: Boolean) {
        if (!boolean) {
            findViewById<ShapeButton>(R.id.btn_withdrawal).setNormalColor(color(mContext, R.color.color_f0))
            findViewById<ShapeButton>(R.id.btn_withdrawal).setTextColor(color(mContext, R.color.color_9e))
            findViewById<ShapeButton>(R.id.btn_withdrawal).setShape()
        } else {
            findViewById<ShapeButton>(R.id.btn_withdrawal).setNormalColor(color(mContext, R.color.color_ffcf00))
            findViewById<ShapeButton>(R.id.btn_withdrawal).setTextColor(color(mContext, R.color.color_1f))
            findViewById<ShapeButton>(R.id.btn_withdrawal).setShape()
        }
        findViewById<ShapeButton>(R.id.btn_withdrawal).isClickable = boolean
        findViewById<ShapeButton>(R.id.btn_withdrawal).isEnabled = boolean
    }

    private fun showInfo(bean: WithdrawalInfoBean) {
        findViewById<DinproMediumTextView>(R.id.tv_balance).text = toMoney(bean.withdrawBalance)
        // Hands withdrawLimit to the mode view; the balance text uses toMoney formatting.
        findViewById<WithdrawalMode>(R.id.lay_pay).setMaxReturnMoney(bean.withdrawLimit)
    }

    override fun init() {
        EventBus.getDefault().register(this)
        // Mode 3 is preselected on the mode view when the screen opens.
        findViewById<WithdrawalMode>(R.id.lay_pay).check(3)
        findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager().adapter = mAdapter
        // Feeds mWithdrawalInfo; until it arrives, every bound and rate above is treated as 0.
        mViewModel.getWithdrawInfo(mContext)
        mViewModel.getExplain(mContext, 101)
    }

    override fun getContentView(): Int {
        return R.layout.activity_wallet_withdrawal
    }

    override fun onClick(v: View?) {
        // A tap that isFastClick reports is dropped; a null view falls through and matches no
        // branch.
        if (v != null && v.isFastClick()) return
        when(v?.id){
            R.id.btn_withdrawal->{
                checkInfo()
            }
        }

    }

    private fun checkInfo(){
        // Starts the confirmation chain; the result arrives in the mPayBeforeInfo observer, not
        // here.
        mViewModel.getPayBeforeInfo(mContext)
    }


    private fun showDialog(title: String, content: String, cancel: String, confirm: String, listener: () -> Unit) {
        // Built on ActivityListManager.top() rather than this activity. The left button only
        // dismisses, while the right one dismisses and then runs the listener.
        CustomDialog.Builder(ActivityListManager.top())
                .setTitle(title).setTitleTextColor(color(mContext, R.color.color_1f)).setTitleBold(true).setTitleTextSize(16)
                .setContent(content).setContentTextColor(color(mContext, R.color.color_1f)).setContentTextSize(16)
                .setBottomLeftContent(cancel).setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
                .setBottomRightContent(confirm).setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                    listener()
                }.build().show()
    }

    /**
     * POSTING mode runs this on the posting thread, and priority 100 puts it ahead of
     * lower-priority subscribers. EventBus allows cancelEventDelivery only in POSTING mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.LOGIN_WECHAT_SUCCESS -> {
                // For this event type the payload is expected to be the WeChat auth code as a
                // String.
                val authCode: String = eventBean.any as String
                //成功微信返回后,由服务端根据appid、code换取openid(应用密钥只在服务端),再申请提现
                mViewModel.applyWechatWithdraw(mContext, "YOUR_WX_APP_ID", authCode)
                // Stops lower-priority subscribers from also handling this login result.
                EventBus.getDefault().cancelEventDelivery(eventBean)
            }
            else -> {}
        }
    }


}
