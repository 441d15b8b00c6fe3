/*
 * Runs one checkout screen for four kinds of purchase, chosen by the "type" extra: employer phone
 * (0), group entry (1), contact details (2) and call count (4). init loads the price, balance and
 * notes for that kind, and the price observers then select WeChat (3) by default. A tap on tv_pay
 * sends Alipay and WeChat orders straight to the view model; any other mPayType first fetches
 * password status and asks for the password in a popup. The order result LiveData then starts
 * Alipay, WeChat or a wallet charge. The Alipay callback and the WeChat EventBus event both ask
 * the server for the final status, and a true mPayStatus ends the screen with RESULT_OK.
 */
package com.zaldero.app.base.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.adapter.ExplainAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.popup.PayPassWardPopupWindow
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Describe: 支付
 */
class PayActivity : BaseFloatActivity(), View.OnClickListener {
    /**
     * Created on first use, which is in init, so every observer below watches the same instance.
     */
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    //订单编号
    private val mOrderNo by lazy {
        // Nullable: the popup path swaps null for an empty string, but the direct third-party
        // submit passes it through unchanged.
        intent.getStringExtra("ORDER_NO")
    }

    //群ID
    private val mGroupId by lazy {
        intent.getStringExtra("groupId")
    }

    //商品
    private val mProduct: OrderCountProduct by lazy {
        // Read only in the mType 4 paths, so other purchase kinds need not supply this extra; when
        // it is read, the cast fails if the extra is missing.
        intent.getSerializableExtra("product") as OrderCountProduct
    }

    //业务类型
    private val mBizType: Int by lazy {
        // Only passed to startPay for mType 4.
        intent.getIntExtra("bizType", 0)
    }

    //类型 0: 购买雇主电话次数、1：入群 2：购买联系方式 4：购买拨打电话次数
    private val mType: Int by lazy {
        // A missing extra gives 0, so the screen acts as the employer phone purchase.
        intent.getIntExtra("type", 0)
    }

    //聊天用户ID
    private val mUserId: String by lazy {
        intent.getStringExtra("userId") ?: ""
    }

    //聊天用户类型
    private val mUserType: Int by lazy {
        // Defaults to 1, which picks the worker contact label in init when mType is 2.
        intent.getIntExtra("userType", 1)
    }

    /**
     * Stays 0 until a price observer calls setPayType(3); afterwards 2, 3 or 4, and it chooses
     * both the tv_pay route and how an order result is handled.
     */
    private var mPayType: Int = 0 //支付方式
    private val mEffectAdapter by lazy { ExplainAdapter(104) }
    /**
     * Written by the password popup callback and read later, when the wallet order result arrives,
     * to call mViewModel.pay.
     */
    private var mPassword: String? = null
    /**
     * Shown just before each queryPaySuccess call and dismissed only when mPayStatus turns true.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog(mContext)
    }

    override fun getContentView(): Int {
        return R.layout.activity_pay
    }

    override fun init() {
        //按钮名称
        when (mType) {
            0 -> tv_msg_margin.setText("购买雇主电话")
            // For contact purchases the label follows the chat partner's type: 1 gives the worker
            // label and any other value the employer label.
            2 -> if (mUserType == 1) tv_msg_margin.setText("购买工人联系方式") else tv_msg_margin.setText(
                "购买雇主联系方式"
            )
            4 -> tv_msg_margin.setText("购买拨打电话次数")
            1 -> tv_msg_margin.setText("入群费用")
            else -> tv_msg_margin.setText("支付")
        }
        //注意事项
        rv_margin.initLinearLayoutManager().adapter = mEffectAdapter

        // Starts the price and notes loads for the purchase kind; an mType outside 0, 1, 2 and 4
        // loads nothing and leaves the price fields empty.
        when (mType) {
            0 -> {
                //购买雇主电话查询
                mViewModel.getBuyEmployerPhoneInfo()
                //注意事项
                mViewModel.getExplain(mContext, 109)
            }
            1 -> {
                //入群费用查询
                val role = if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2
                mViewModel.getJoinGroupPayInfo(mContext, mGroupId, role)
                //注意事项
                mViewModel.getExplain(mContext, 110)
            }
            2 -> {
                //购买联系方式
                mViewModel.getBuyPhoneInfo()
                //注意事项
                when (AppManager.mUserType) {
                    // A user type that is neither worker nor employer loads no notes, so the list
                    // stays empty.
                    RoleEnum.WORKER.role -> mViewModel.getExplain(
                        mContext,
                        114
                    )
                    RoleEnum.EMPLOYER.role -> mViewModel.getExplain(
                        mContext,
                        113
                    )
                }
            }
            4 -> {
                // This kind needs no price request, because the amounts come from the product
                // extra and are pushed into mPayMoney.
                setProductInfo()
                //注意事项
                mViewModel.getExplain(mContext, 115)
            }
        }
    }

    private fun setProductInfo() {
        // Setting the value triggers the mPayMoney observer in initListener; LiveData hands the
        // latest value to an observer once it becomes active, so the price fills in even though
        // this runs in init.
        mViewModel.mPayMoney.value = PayMoneyBean(
            mProduct.walletBalance,
            mProduct.currentMoney
        )
    }

    override fun initListener() {
        // Each new value resets the payment method to WeChat, replacing whatever the user had
        // chosen.
        mViewModel.mPayMoney.observe(this) {
            it?.run {
                tv_price.text = "￥${payMoney.toMoney()}"
                tv_pay_price.text = "￥${payMoney.toMoney()}"//显示需要支付的订单金额
                tv_balance.text = "(余额：¥${balance.toMoney()})"
                //筛选支付方式，默认选中微信支付
                setPayType(3)
            }
        }

        // Group-entry price source; checkBalance reads this instead of mPayMoney when mType is 1.
        mViewModel.mJoinGroupPayInfo.observe(this) {
            tv_price.text = "￥${it.payMoney.toMoney()}"
            tv_pay_price.text = "￥${it.payMoney.toMoney()}"//显示需要支付的订单金额
            tv_balance.text = "(余额：¥${it.balance.toMoney()})"
            //筛选支付方式，默认选中微信支付
            setPayType(3)
        }

        mViewModel.mEffect.observe(this) {
            it?.let {
                // The notes arrive as one string with "&%&" between items, so "a&%&b" becomes the
                // two rows "a" and "b".
                val list = it.split("&%&")
                mEffectAdapter.setList(list)
            }
        }

        // Reached only from tv_pay when the method is neither Alipay nor WeChat; a password status
        // other than 2 opens the set-password prompt and charges nothing.
        mViewModel.mPayBeforeInfo.observe(this) {
            it?.run {
                //未设置交易密码
                if (payPasswordStatus != 2) {
                    showSetPwDialog()
                } else {
                    // The popup callback stores the password and then submits the order. The
                    // password is not sent here; it is sent later through mViewModel.pay once the
                    // order result comes back.
                    PayPassWardPopupWindow(this@PayActivity, listener = {
                        mPassword = it
                        when (mType) {
                            0 -> mViewModel.submitBuyEmployerPhone(
                                mContext,
                                mOrderNo ?: "",
                                mPayType
                            )
                            1 -> {
                                val role =
                                    if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2
                                mViewModel.submitGroupPayInfo(mContext, mGroupId, role, mPayType)
                            }
                            2 -> mViewModel.submitBuyPhoneInfo(
                                mContext,
                                mPayType,
                                mUserId,
                                mUserType
                            )
                            4 -> mViewModel.startPay(
                                mContext,
                                mBizType,
                                mPayType,
                                mProduct
                            )
                        }
                    })
                        .setPopupGravity(Gravity.CENTER)
                        .setOutSideDismiss(false)
                        .showPopupWindow()
                }
            }
        }

        // payInfo is an order string for Alipay and JSON for WeChat and wallet; JSONObject or
        // getString throws if the text is not JSON or lacks a key read here.
        mViewModel.mSubmitGroupPayInfo.observe(this) {
            it?.run {
                when (mPayType) {
                    // The Alipay callback reports only the client result; a true result still
                    // needs the server check, whose answer arrives in mPayStatus.
                    2 -> { //支付宝支付
                        ThirdPartyManager.aliPay(
                            this@PayActivity,
                            payInfo ?: ""
                        ) { result ->
                            if (result) {
                                //查询第三方支付支付结果
                                mLoadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            } else {
                                showCustomToast("支付失败")
                            }
                        }
                    }
                    3 -> { //微信支付
                        // The WeChat call has no callback here; its outcome arrives later through
                        // onEvent.
                        val payJson = JSONObject(this.payInfo ?: "")
                        ThirdPartyManager.wxPay(
                            payJson.getString("appid"),
                            payJson.getString("partnerid"),
                            payJson.getString("prepayid"),
                            payJson.getString("noncestr"),
                            payJson.getString("timestamp"),
                            payJson.getString("package"),
                            payJson.getString("sign")
                        )
                    }
                    4 -> { //钱包支付
                        val payJson = JSONObject(this.payInfo ?: "")
                        // Uses the password saved by the popup, plus the sign and trade order
                        // number from the order JSON.
                        mViewModel.pay(
                            mContext,
                            mPassword ?: "",
                            payJson.getString("sign"),
                            payJson.getString("tradeOrderNo")
                        )
                    }
                }
            }
        }

        // Same handling by payment method as the group observer above, applied to the order result
        // held in mPayInfo.
        mViewModel.mPayInfo.observe(this) {
            it?.run {
                when (mPayType) {
                    2 -> { //支付宝支付
                        ThirdPartyManager.aliPay(
                            this@PayActivity,
                            payInfo ?: ""
                        ) { result ->
                            if (result) {
                                //查询第三方支付支付结果
                                mLoadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            } else {
                                showCustomToast("支付失败")
                            }
                        }
                    }
                    3 -> { //微信支付
                        val payJson = JSONObject(this.payInfo ?: "")
                        ThirdPartyManager.wxPay(
                            payJson.getString("appid"),
                            payJson.getString("partnerid"),
                            payJson.getString("prepayid"),
                            payJson.getString("noncestr"),
                            payJson.getString("timestamp"),
                            payJson.getString("package"),
                            payJson.getString("sign")
                        )
                    }
                    4 -> { //钱包支付
                        val payJson = JSONObject(this.payInfo ?: "")
                        mViewModel.pay(
                            mContext,
                            mPassword ?: "",
                            payJson.getString("sign"),
                            payJson.getString("tradeOrderNo")
                        )
                    }
                }
            }
        }

        // Only true acts; false or null leaves the screen as it is.
        mViewModel.mPayStatus.observe(this) {
            if (it == true) {
                mLoadingDialog.dismiss()
                when (mType) {
                    0 -> showCustomToast("支付成功")
                    // Group entry also opens the group chat with mGroupId before the screen
                    // closes.
                    1 -> {
                        showCustomToast("支付成功")
                        //(工人)直接跳转聊天
                        ARouter.getInstance()
                            .build("/chat/chatParent")
                            .withString("groupId", mGroupId)
                            .navigation()
                    }
                    2 -> showCustomToast("支付成功")
                    4 -> showCustomToast("支付成功")
                }
                //通知上一个页面, 支付成功
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        actionbar.setOnBackClickListener { finish() }
        lay_balance.setOnClickListener(this)
        lay_alipay.setOnClickListener(this)
        lay_wechat.setOnClickListener(this)
        tv_pay.setOnClickListener(this)
    }

    /**
     * onEvent below gets the WeChat result only because this returns true.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can show the dialog and toast
        // directly.
        when (eventBean.type) {
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                mLoadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            EventBean.Type.PAY_WECHAT_FAIL -> showCustomToast("支付失败")
            else -> {}
        }
    }

    override fun onClick(v: View?) {
        // Drops repeated taps caught by isFastClick; a null view passes this check but matches no
        // branch below.
        if (null != v && v.isFastClick()) return
        when (v?.id) {
            R.id.lay_balance -> checkBalance()
            R.id.lay_alipay -> setPayType(2)
            R.id.lay_wechat -> setPayType(3)
            // Only Alipay (2) and WeChat (3) submit at once; every other value, wallet included,
            // goes through the password check first.
            R.id.tv_pay -> {
                // 第三方支付
                if (mPayType != 2 && mPayType != 3) {
                    //校验支付密码
                    mViewModel.getPayBeforeInfo(mContext)
                } else {
                    when (mType) {
                        0 -> mViewModel.submitBuyEmployerPhone(
                            mContext,
                            mOrderNo,
                            mPayType
                        )
                        1 -> {
                            val role =
                                if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2
                            mViewModel.submitGroupPayInfo(mContext, mGroupId, role, mPayType)
                        }
                        2 -> mViewModel.submitBuyPhoneInfo(
                            mContext,
                            mPayType,
                            mUserId,
                            mUserType
                        )
                        4 -> mViewModel.startPay(
                            mContext,
                            mBizType,
                            mPayType,
                            mProduct
                        )
                    }
                }
            }
        }
    }

    //钱包支付前余额判断
    private fun checkBalance() {
        // A missing amount counts as zero on both sides. BigDecimal.compareTo ignores scale, so
        // balance 10.0 against payMoney 10.00 gives 0, and a balance exactly equal to the price
        // still allows wallet payment.
        val b = ((if (mType == 1) mViewModel.mJoinGroupPayInfo.value?.balance else mViewModel.mPayMoney.value?.balance) ?: BigDecimal.valueOf(0))
            .compareTo(((if (mType == 1) mViewModel.mJoinGroupPayInfo.value?.payMoney else mViewModel.mPayMoney.value?.payMoney) ?: BigDecimal.valueOf(0)))
        // For example, balance 5.00 against price 9.90 compares to -1, so wallet payment stays
        // unselected and a toast appears.
        if (b >= 0) setPayType(4)
        else showCustomToast("钱包余额不足")
    }

    //设置支付方式 2：支付宝 3：微信支付 4：钱包支付
    private fun setPayType(type: Int) {
        // Stored before the icons change; all three icons are cleared and at most one is checked,
        // so a type other than 2, 3 or 4 leaves none checked.
        mPayType = type
        //金额支付选中归0
        iv_balance_pay_check.setImageResource(R.drawable.ic_unchecked)
        //支付宝选中归0
        iv_alipay_check.setImageResource(R.drawable.ic_unchecked)
        //微信支付选中归0
        iv_wechat_pay_check.setImageResource(R.drawable.ic_unchecked)

        when (type) {
            2 -> iv_alipay_check.setImageResource(R.drawable.ic_checked)
            3 -> iv_wechat_pay_check.setImageResource(R.drawable.ic_checked)
            4 -> iv_balance_pay_check.setImageResource(R.drawable.ic_checked)
        }
    }

    //设置交易密码弹框
    private fun showSetPwDialog(){
        // The left button only closes the dialog so another method can be picked; the right one
        // opens password setup, and the payment is not resumed automatically afterwards.
        CustomDialog.Builder(ActivityListManager.top())
            .setTitle("提示")
            .setTitleTextColor(color(mContext, R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("您当前未设置支付密码\n请先设置支付密码后再支付")
            .setContentTextColor(color(mContext, R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("其他支付方式")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog -> dialog?.dismiss() }
            .setBottomRightContent("去设置")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog?.dismiss()
                ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
            }
            .build()
            .show()
    }
}
