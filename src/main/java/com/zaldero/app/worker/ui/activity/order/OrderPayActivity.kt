/*
 * Runs the screen where a worker pays an order's deposit ("交保证金"), optionally buys an offer
 * package and applies vouchers, then pays by balance, Alipay, WeChat or the view model's xegPay
 * path. init passes the order number to OrderPayViewModel and loads pay info and explain texts.
 * The rest of the screen reacts to that view model's LiveData observers. Click handlers only write
 * LiveData values, and checkMoney recomputes the total after every option or coupon change. A pay
 * request ends in queryPaySuccess, whose mPayStatus result posts ORDER_PAY_SUCCESS on EventBus and
 * routes to the order status page or a live room. EventBus registration is opened in init and
 * closed in onDestroy so WeChat results reach onEvent.
 */
package com.zaldero.app.worker.ui.activity.order

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.ExplainAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.popup.ExplainPopupWindow
import com.zaldero.app.base.ui.popup.PayPassWardPopupWindow
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.PayMarginInfoBean
import com.zaldero.app.worker.bean.order.WorkerActivityList
import com.zaldero.app.worker.ui.viewmodel.order.OrderPayViewModel
import kotlinx.android.synthetic.main.activity_worker_order_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal

/**
 * All selection state lives in mViewModel's LiveData, so every UI change goes through an observer
 * set up in initListener rather than being applied directly by the click handlers.
 */
class OrderPayActivity : BaseFloatActivity(), View.OnClickListener {
    // 交保证金
    internal val mViewModel: OrderPayViewModel by lazy { createViewModel(OrderPayViewModel::class.java) }
    /**
     * Falls back to an empty order number when the launching intent has no ORDER_NO extra; the
     * same value is handed to the view model in init and forwarded to every order status
     * navigation.
     */
    internal val mOrderNo: String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }
    internal val loadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }
    /**
     * True when the caller launched this page from a live room; after a successful payment it
     * stops the page from opening the live room again.
     */
    private val isFromLive: Boolean by lazy { intent.getBooleanExtra("isLive", false) }


    /**
     * Created lazily and attached to rv_order in init; its list is replaced whenever mMarginEffect
     * delivers a new text.
     */
    private val mMarginEffectAdapter: ExplainAdapter by lazy { OrderPayActivityMarginEffectAdapterProvider() }
    override fun getContentView(): Int {
        return R.layout.activity_worker_order_pay
    }

    /**
     * Wires every click to onClick and installs all LiveData observers; the observers drive both
     * rendering and the payment state machine, so they must exist before init starts loading data.
     */
    override fun initListener() {
        // The back arrow plays the same sound as the system back key in onBackPressed before
        // closing.
        actionbar.setOnBackClickListener {
            MediaManager.playPayMarginBack()
            finish()
        }
        btn_pay.setOnClickListener(this)
        tv_price.setOnClickListener(this)
        v_margin.setOnClickListener(this)
        v_no_margin.setOnClickListener(this)
        v_offer.setOnClickListener(this)
        lay_balance.setOnClickListener(this)
        lay_alipay.setOnClickListener(this)
        lay_wechat.setOnClickListener(this)
        tv_msg_voucher.setOnClickListener(this)
        tv_last_voucher.setOnClickListener(this)
        tv_voucher_money.setOnClickListener(this)
        iv_voucher_arrow.setOnClickListener(this)
        tv_msg_offer.setOnClickListener(this)
        tv_last_offer.setOnClickListener(this)
        tv_offer_num.setOnClickListener(this)
        iv_offer_arrow.setOnClickListener(this)
        iv_explain.setOnClickListener(this)
        tv_explain.setOnClickListener(this)
        tv_pay.setOnClickListener(this)
        iv_bond_explain.setOnClickListener(this)
        tv_bond_explain.setOnClickListener(this)
        tv_bond_term_single.setOnClickListener(this)
        tv_bond_term_long.setOnClickListener(this)
        tv_charge_free.setOnClickListener(this)
        tv_charge_after.setOnClickListener(this)
        tv_charge_save.setOnClickListener(this)
        mViewModel.mOrderPayResult.observe(this){
            if (it == true) {
                showCustomToast("支付成功")
                ARouter.getInstance().build("/worker/orderStatus").withString("ORDER_NO", mOrderNo).navigation()
                finish()
            }
        }
        // Checking the deposit option shows the payment panel labelled "支付" unless the offer
        // observer already manages it, and grows tv_price from 20dp to 74dp over 300 ms.
        // Unchecking shrinks it from its current measured height back to 20dp. Each change starts
        // a new animator without cancelling a running one.
        mViewModel.mIsCheckMargin.observe(this) {
            if (it) {
                if (mViewModel.mIsCheckOffer.value != true) {
                    tv_pay.text = "支付"
                    layer_pay.visibility = View.VISIBLE
                }
                iv_margin_check.setImageResource(R.drawable.ic_checked)
                val mValueAnimator = ValueAnimator.ofInt(20.toDp(), 74.toDp())
                mValueAnimator.addUpdateListener {
                    val layoutParams = tv_price.layoutParams
                    layoutParams.height = it.animatedValue.toString().toInt()
                    tv_price.layoutParams = layoutParams
                }
                mValueAnimator.duration = 300
                mValueAnimator.start()
            } else {
                iv_margin_check.setImageResource(R.drawable.ic_unchecked)
                val mValueAnimator = ValueAnimator.ofInt(tv_price.measuredHeight, 20.toDp())
                mValueAnimator.addUpdateListener {
                    var layoutParams = tv_price.layoutParams
                    layoutParams.height = it.animatedValue.toString().toInt()
                    tv_price.layoutParams = layoutParams
                }
                mValueAnimator.duration = 300
                mValueAnimator.start()
            }
            checkMoney()
        }
        // The no-deposit option hides the voucher row and points lay_coupon at the offer views
        // only; unselecting restores all eight coupon views. With no offer checked, no payment
        // method is needed, so pay type becomes -1, the button reads "确认" and the method panel is
        // hidden.
        mViewModel.mIsCheckNoMargin.observe(this) {
            if (it) {
                iv_no_margin_check.setImageResource(R.drawable.ic_checked)
                lay_coupon.setReferencedIds(
                    intArrayOf(
                        R.id.tv_msg_offer,
                        R.id.tv_last_offer,
                        R.id.tv_offer_num,
                        R.id.iv_offer_arrow
                    )
                )
                if (mViewModel.mIsCheckOffer.value != true) {
                    mViewModel.mPayType.value = -1
                    tv_pay.text = "确认"
                    layer_pay.visibility = View.GONE
                }
                group_voucher.visibility = View.GONE
            } else {
                iv_no_margin_check.setImageResource(R.drawable.ic_unchecked)
                group_voucher.visibility = View.VISIBLE
                lay_coupon.setReferencedIds(
                    intArrayOf(
                        R.id.tv_msg_offer,
                        R.id.tv_last_offer,
                        R.id.tv_offer_num,
                        R.id.iv_offer_arrow,
                        R.id.tv_msg_voucher,
                        R.id.tv_last_voucher,
                        R.id.tv_voucher_money,
                        R.id.iv_voucher_arrow
                    )
                )

            }
            checkMoney()
        }
        // The payment panel is hidden only while no-deposit is selected and the offer is
        // unchecked; toggling the offer in that state switches between "支付" with the panel and
        // "确认" with pay type -1.
        mViewModel.mIsCheckOffer.observe(this) {
            if (it) {
                if (mViewModel.mIsCheckNoMargin.value == true) {
                    tv_pay.text = "支付"
                    layer_pay.visibility = View.VISIBLE
                }
                iv_offer_check.setImageResource(R.drawable.ic_checked)
            } else {
                if (mViewModel.mIsCheckNoMargin.value == true) {
                    mViewModel.mPayType.value = -1
                    tv_pay.text = "确认"
                    layer_pay.visibility = View.GONE
                }
                iv_offer_check.setImageResource(R.drawable.ic_unchecked)
            }
            checkMoney()
        }
        mViewModel.mPayType.observe(this) {
            if (it != null) {
                setPayType(it)
            }
        }
        mViewModel.mPayMarginInfo.observe(this) {
            if (it != null) {
                showInfo(it)
            }
        }
        // Each newly published total updates the price label and selects pay type 3 (the WeChat
        // row). Any recalculation in checkMoney therefore replaces an earlier choice, including
        // balance or -1 set just before.
        mViewModel.mAllPrice.observe(this) {
            if (it != null) {
                tv_pay_price.text = "￥" + it.toMoney()
                mViewModel.mPayType.value = 3
            }
        }
        // A cleared voucher blanks its amount; both branches recompute the total because the
        // voucher amount is subtracted from the deposit in checkMoney.
        mViewModel.mSelectVoucherCoupon.observe(this) {
            if (it == null) {
                tv_voucher_money.text = ""
                checkMoney()
                return@observe
            }
            tv_voucher_money.text = "-￥${it.money}"
            checkMoney()
        }
        // The offer coupon only changes the label to one coupon used; it does not enter
        // checkMoney.
        mViewModel.mSelectOfferCoupon.observe(this) {
            if (it == null) {
                tv_offer_num.text = ""
                return@observe
            }
            tv_offer_num.text = "-1张"
        }
        // Receives the password typed into PayPassWardPopupWindow, the last step of the balance
        // path before checkPayInfo requests the pay info.
        mViewModel.mPayPw.observe(this) {
            if (it != null) {
                mViewModel.checkPayInfo(mContext)
            }
        }
        // A true result from the xegPay call leads to the shared confirmation step,
        // queryPaySuccess, behind the loading dialog.
        mViewModel.mXegPayStatus.observe(this) {
            if (it == true) {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
        }
        // Dispatches the pay info by the current pay type. -1 and 0 need no external payment, so
        // the page finishes with RESULT_OK, opening order status only when there is no live id. 1
        // goes straight to confirmation. 4 reads sign and tradeOrderNo from the payInfo JSON for
        // xegPay. 2 hands the string to Alipay, whose callback starts confirmation. 3 reads the
        // WeChat fields, and the result comes back through onEvent. JSON errors are only printed,
        // leaving the page unchanged.
        mViewModel.mPayInfo.observe(this) {
            if (it != null) {
                try {
                    when (mViewModel.mPayType.value) {
                        -1, 0 -> {
                            if (mViewModel.mPayMarginInfo.value?.liveId.isNullOrEmpty() || mViewModel.mPayMarginInfo.value?.liveId == "0") {
                                ARouter.getInstance()
                                    .build("/worker/orderStatus")
                                    .withString("ORDER_NO", mOrderNo).navigation()
                            }
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        1 -> {
                            loadingDialog.show()
                            mViewModel.queryPaySuccess(mContext)
                        }
                        4 -> {
                            var jsonObject = JSONObject(it.payInfo ?: "")
                            mViewModel.xegPay(
                                mContext,
                                jsonObject.getString("sign"),
                                jsonObject.getString("tradeOrderNo")
                            )
                        }
                        2 -> {
                            ThirdPartyManager.aliPay(
                                this,
                                it.payInfo ?: ""
                            ) {
                                loadingDialog.show()
                                mViewModel.queryPaySuccess(mContext)
                            }
                        }
                        3 -> {
                            val jsonObject = JSONObject(it.payInfo ?: "")
                            ThirdPartyManager.wxPay(
                                jsonObject.getString("appid"),
                                jsonObject.getString("partnerid"),
                                jsonObject.getString("prepayid"),
                                jsonObject.getString("noncestr"),
                                jsonObject.getString("timestamp"),
                                jsonObject.getString("package"),
                                jsonObject.getString("sign")
                            ) {
                                // The WeChat callback only closes the loading dialog; confirmation
                                // waits for the PAY_WECHAT_SUCCESS event.
                                loadingDialog.dismiss()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The server sends the margin effect lines as one string joined by "&%&"; for example
        // "a&%&b" becomes two adapter rows.
        mViewModel.mMarginEffect.observe(this) {
            if (it != null) {
                val marginEffectList = it.split("&%&")
                mMarginEffectAdapter.setList(marginEffectList)
            }
        }
        // Final step of every paid flow. Other screens learn of the payment through EventBus
        // before this page navigates. A live id that is null, empty or "0" means order status.
        // Otherwise the live room opens, unless the page itself came from a live room, in which
        // case it just returns RESULT_OK.
        mViewModel.mPayStatus.observe(this) {
            if (it == true) {
                EventBus.getDefault().post(EventBean(EventBean.Type.ORDER_PAY_SUCCESS))
                loadingDialog.dismiss()

                // 有直播间则进入直播间，否则进入订单状态页
                if (mViewModel.mPayMarginInfo.value?.liveId.isNullOrEmpty() || mViewModel.mPayMarginInfo.value?.liveId == "0") {
                    ARouter.getInstance()
                        .build("/worker/orderStatus")
                        .withString("ORDER_NO", mOrderNo).navigation()
                } else {
                    // 从直播间跳转过来的则不再进入直播间
                    if (!isFromLive) {
                        ARouter.getInstance()
                            .build("/live/LiveActivity")
                            .withString("liveRoomId", mViewModel.mPayMarginInfo.value?.liveId)
                            .navigation()
                    }
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // Only payPasswordStatus 2 opens the password popup; any other status shows the
        // set-password dialog, and the payment stops there.
        mViewModel.mPayBeforeInfo.observe(this) {
            if (it != null) {
                if (it.payPasswordStatus != 2) {
                    showSetPwDialog()
                } else {
                    PayPassWardPopupWindow(
                        this
                    ) { mViewModel.mPayPw.value = it }.setPopupGravity(Gravity.CENTER)
                        .setOutSideDismiss(false)
                        .showPopupWindow()
                }
            }
        }
    }

    /**
     * Renders the loaded margin info. payStatus 30 skips the screen and goes straight to order
     * status. Otherwise it fills the prices and balance and preselects the first coupon of each
     * list. It then shapes the visible groups by offerWay, payStatus and depositType before the
     * closing checkMoney.
     */
    private fun showInfo(bean: PayMarginInfoBean) {
        if (bean.payStatus == 30) {
            ARouter.getInstance().build("/worker/orderStatus")
                .withString("ORDER_NO", mOrderNo).navigation()
            finish()
            return
        }
        // serviceMoney is shown here and also acts as the lowest deposit charge in checkMoney.
        tv_msg_margin_info.text = "订单成单后，平台将扣除${bean.serviceMoney}元服务费。"
        tv_price.text = "￥${bean.areaDeposit.toMoney()}"
        tv_bond_money.text = "￥${bean.areaDeposit.toMoney()}"
        // mPayMarginInfo holds the same bean passed in, since this method runs from its observer;
        // the voucher count appears only when productOrderId is "0", matching the voucher click
        // guard in onClick.
        if (mViewModel.mPayMarginInfo.value?.productOrderId == "0") {
            tv_last_voucher.text = "(${bean.voucherCouponListVOList?.size}张)"
        }
        if (!bean.voucherCouponListVOList.isNullOrEmpty()) {
            mViewModel.mSelectVoucherCoupon.value = bean.voucherCouponListVOList?.get(0)
        }
        if (mViewModel.mPayMarginInfo.value?.depositType == 0) {
            tv_last_offer.text = "(${bean.offerCouponListVOList?.size}张)"
        }
        if (!bean.offerCouponListVOList.isNullOrEmpty()) {
            mViewModel.mSelectOfferCoupon.value = bean.offerCouponListVOList?.get(0)
        }
        tv_balance.text = "(余额：\u00a5${bean.walletBalance})"
        // offerWay 0 and 1 hide the offer coupon group and leave lay_coupon with only the voucher
        // views.
        when (bean.offerWay) {
            0, 1 -> {
                lay_coupon.setReferencedIds(
                    intArrayOf(
                        R.id.tv_msg_voucher,
                        R.id.tv_last_voucher,
                        R.id.tv_voucher_money,
                        R.id.iv_voucher_arrow
                    )
                )
                group_offer_coupon.visibility = View.GONE
            }
            2 -> {
                // For payStatus 10 with depositType 0, the no-deposit choice is shown and the
                // first worker activity becomes the offer. Either an empty activity list or an
                // empty detail list returns before setActivity and checkMoney run.
                if (mViewModel.mPayMarginInfo.value?.payStatus == 10 && mViewModel.mPayMarginInfo.value?.depositType == 0) {
                    group_no_margin.visibility = View.VISIBLE
                    if (bean.workerActivityListVOList?.isEmpty() == true) return
                    if (bean.workerActivityListVOList?.get(0)?.workerActivityDetailListVOList?.isEmpty() == true) return
                    setActivity(bean.workerActivityListVOList?.get(0))
                    checkMoney()
                    return
                } else if (mViewModel.mPayMarginInfo.value?.payStatus == 10 && mViewModel.mPayMarginInfo.value?.depositType == 1) {
                    if (mViewModel.mPayMarginInfo.value?.productOrderId.equals("0")) {
                        checkMoney()
                        return
                    }
                    bean.activityListVO?.let {
                        setActivity(it)
                    }
                    isShowCoupon()
                    mViewModel.mIsCheckNoMargin.value = true
                    mViewModel.mIsCheckOffer.value = true
                    group_margin.visibility = View.GONE
                    group_no_margin.visibility = View.VISIBLE
                    checkMoney()
                    return
                } else if (mViewModel.mPayMarginInfo.value?.payStatus == 20 && mViewModel.mPayMarginInfo.value?.depositType == 2) {
                    bean.activityListVO?.let {
                        setActivity(it)
                    }
                    isShowCoupon()
                    mViewModel.mIsCheckOffer.value = true
                    group_no_margin.visibility = View.GONE
                }
            }
        }
        checkMoney()
    }

    /**
     * Fits the coupon layer to the lists that have entries. Both empty hides the whole layer. An
     * empty voucher list leaves only the offer views, and an empty offer list leaves only the
     * voucher views.
     */
    private fun isShowCoupon() {
        if ((mViewModel.mPayMarginInfo.value?.voucherCouponListVOList?.size ?: 0) == 0 &&
            (mViewModel.mPayMarginInfo.value?.offerCouponListVOList?.size ?: 0) == 0
        ) {
            lay_coupon.visibility = View.GONE
            return
        }
        if ((mViewModel.mPayMarginInfo.value?.voucherCouponListVOList?.size ?: 0) == 0) {
            lay_coupon.setReferencedIds(
                intArrayOf(
                    R.id.tv_msg_offer,
                    R.id.tv_last_offer,
                    R.id.tv_offer_num,
                    R.id.iv_offer_arrow
                )
            )
            group_voucher.visibility = View.GONE
        }
        if ((mViewModel.mPayMarginInfo.value?.offerCouponListVOList?.size ?: 0) == 0) {
            lay_coupon.setReferencedIds(
                intArrayOf(
                    R.id.tv_msg_voucher,
                    R.id.tv_last_voucher,
                    R.id.tv_voucher_money,
                    R.id.iv_voucher_arrow
                )
            )
            group_offer_coupon.visibility = View.GONE
        }
    }

    /**
     * Recomputes the total into mAllPrice, whose observer shows it and resets the pay type. With
     * the deposit checked, the charge is deposit minus voucher, but never less than serviceMoney.
     * For example, deposit 100, voucher 20 and service 10 gives 80, while deposit 30 and voucher
     * 25 gives 10. The current activity price is added when the offer is checked. Without the
     * deposit, the total is the offer price or 0.
     */
    private fun checkMoney() {
        val depositBalance = mViewModel.mPayMarginInfo.value?.areaDeposit ?: BigDecimal.valueOf(0)
        val serviceMoney = mViewModel.mPayMarginInfo.value?.serviceMoney ?: BigDecimal.valueOf(0)
        val voucherMoney = mViewModel.mSelectVoucherCoupon.value?.money ?: BigDecimal.valueOf(0)
        var offerMoney =
            mViewModel.mCurrentActivity?.price ?: BigDecimal.valueOf(0)
        var allMoney = mViewModel.mAllPrice
        if (mViewModel.mIsCheckMargin.value == true) {
            // Only a strictly greater net amount is used; a net amount equal to serviceMoney takes
            // the else branch, which yields the same value.
            if ((depositBalance - voucherMoney) > serviceMoney) {
                allMoney.value =
                    (depositBalance - voucherMoney) + if (mViewModel.mIsCheckOffer.value == true) offerMoney else BigDecimal.valueOf(
                        0
                    )
            } else {
                allMoney.value =
                    serviceMoney + if (mViewModel.mIsCheckOffer.value == true) offerMoney else BigDecimal.valueOf(
                        0
                    )
            }
        } else {
            allMoney.value =  if (mViewModel.mIsCheckOffer.value == true)offerMoney else BigDecimal.valueOf(0)
        }
    }

    /**
     * Stores the chosen activity in the view model, where checkMoney reads its price, and shows
     * new and struck-through old prices. Assigning the strike-through flag replaces the paint's
     * other flags. A null activity still shows the group, with "null" in the price texts.
     */
    private fun setActivity(workerActivity: WorkerActivityList?) {
        group_offer.visibility = View.VISIBLE
        mViewModel.mCurrentActivity = workerActivity
        tv_offer_price.text = "￥${workerActivity?.price}"
        tv_old_price.text = "￥${workerActivity?.oldPrice}"
        tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Only the first detail entry feeds the description, so get(0) assumes a non-empty detail
        // list; showInfo checks this for the worker activity list only.
        var workerActivityDetail = workerActivity?.workerActivityDetailListVOList?.get(0)
        var context = ""
        // Source "0" gives one fixed phrase. Otherwise codes 1 to 3 are mapped and joined with
        // "、", the trailing "、" is cut and the result is wrapped as "仅用于...;". For example "1,3"
        // becomes "仅用于极速招人、直播间;". Unknown codes add nothing, and if none match the prefix is
        // skipped.
        workerActivityDetail?.orderSource?.split(",")?.let {
            if (it.contains("0")) {
                context += "用于极速找活、招工大厅、直播间;"
            } else {
                it.forEach { name ->
                    context += when (name) {
                        "1" -> "极速招人、"
                        "2" -> "招工大厅、"
                        "3" -> "直播间、"
                        else -> ""
                    }
                }
                if (context.isNotEmpty()) {
                    context = context.substring(0, context.length - 1)
                    context = "仅用于${context};"
                }
            }
        }
        context += "本单可用;"
        context += "有效期${workerActivityDetail?.validDay}天"
        // Every ";" becomes a grey " | " via HTML, so the text reads as segments separated by
        // light bars; the last segment has no trailing ";", so no bar follows it.
        tv_offer_info.text = Html.fromHtml(context.replace(";", "<font color = '#EBEBEB'> | </font>"))
    }

    /**
     * Resets all three method checks before checking one. Types -1, 0, 1 or any other value leave
     * every box unchecked.
     */
    private fun setPayType(type: Int) {
        iv_balance_pay_check.setImageResource(R.drawable.ic_unchecked)
        iv_alipay_check.setImageResource(R.drawable.ic_unchecked)
        iv_wechat_pay_check.setImageResource(R.drawable.ic_unchecked)
        // 2 支付宝，3 微信，4 余额
        when (type) {
            2 -> {
                iv_alipay_check.setImageResource(R.drawable.ic_checked)
            }

            3 -> {
                iv_wechat_pay_check.setImageResource(R.drawable.ic_checked)
            }

            4 -> {
                iv_balance_pay_check.setImageResource(R.drawable.ic_checked)
            }
        }
    }

    /**
     * The view model's order number must be set before getOfferPayInfo runs, because that request
     * loads the info that drives showInfo; 104 and 105 are passed as explain codes to getExplain.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        rv_order.initLinearLayoutManager().adapter = mMarginEffectAdapter
        mViewModel.mOrderNo = mOrderNo
        mViewModel.getOfferPayInfo(mContext)
        mViewModel.getExplain(mContext, 104)
        mViewModel.getExplain(mContext, 105)
    }

    override fun onBackPressed() {
        MediaManager.playPayMarginBack()
        super.onBackPressed()
    }

    /**
     * Clicks for which isFastClick(800L) reports true are dropped, so a double tap cannot send two
     * pay requests.
     */
    override fun onClick(v: View?) {
        if (v?.isFastClick(800L) == true) return
        when (v?.id) {
            R.id.btn_pay -> {
                mViewModel.orderPay(mContext)
            }
            // Ignored when offerWay is 1. Deposit and no-deposit are mutually exclusive. Each flag
            // is written only when it would change, and a still-null flag is left alone because
            // only an explicit false is flipped.
            R.id.v_margin -> {
                if (mViewModel.mPayMarginInfo.value?.offerWay == 1) return
                if (mViewModel.mIsCheckNoMargin.value == true) {
                    mViewModel.mIsCheckNoMargin.value = false
                }
                if (mViewModel.mIsCheckMargin.value == false) {
                    mViewModel.mIsCheckMargin.value = true
                }
            }
            R.id.v_no_margin -> {
                if (mViewModel.mIsCheckMargin.value == true) {
                    mViewModel.mIsCheckMargin.value = false
                }
                if (mViewModel.mIsCheckNoMargin.value == false) {
                    mViewModel.mIsCheckNoMargin.value = true
                }
            }
            // Vouchers can be changed only when productOrderId is null or "0"; the picker opens
            // with request code 1 and the current selection's id, and its result returns in
            // onActivityResult.
            R.id.tv_msg_voucher, R.id.tv_last_voucher, R.id.tv_voucher_money, R.id.iv_voucher_arrow -> {
                if (mViewModel.mPayMarginInfo.value?.productOrderId != null && mViewModel.mPayMarginInfo.value?.productOrderId != "0") return
                ARouter.getInstance().build("/worker/ChooseCouponActivity")
                    .withInt("choose_type", 1)
                    .withString("choose_id", mViewModel.mSelectVoucherCoupon.value?.id ?: "")
                    .withSerializable(
                        "coupon_list",
                        mViewModel.mPayMarginInfo.value?.voucherCouponListVOList?.let {
                            it as Serializable
                        } ?: arrayListOf<WalletInfoCoupon>()
                    ).navigation(
                        this, 1
                    )
            }
            // Offer coupons can be changed only when depositType is 0 or null; request code 2
            // routes the result to mSelectOfferCoupon.
            R.id.tv_msg_offer, R.id.tv_last_offer, R.id.tv_offer_num, R.id.iv_offer_arrow -> {
                if (mViewModel.mPayMarginInfo.value?.depositType != 0 && mViewModel.mPayMarginInfo.value?.depositType != null) return
                ARouter.getInstance().build("/worker/ChooseCouponActivity")
                    .withInt("choose_type", 2)
                    .withString("choose_id", mViewModel.mSelectOfferCoupon.value?.id ?: "")
                    .withSerializable(
                        "coupon_list",
                        mViewModel.mPayMarginInfo.value?.offerCouponListVOList?.let {
                            it as Serializable
                        } ?: arrayListOf<WalletInfoCoupon>()
                    ).navigation(
                        this, 2
                    )
            }
            // depositType 1 and 2 lock the offer choice set in showInfo. A null flag counts as
            // checked, so the first tap yields false.
            R.id.v_offer -> {
                if (mViewModel.mPayMarginInfo.value?.depositType == 1) return
                if (mViewModel.mPayMarginInfo.value?.depositType == 2) return
                mViewModel.mIsCheckOffer.value = !(mViewModel.mIsCheckOffer.value ?: true)
            }
            // Balance can be chosen only when the wallet covers the current total; an equal amount
            // is enough, and a missing balance or total counts as 0.
            R.id.lay_balance -> {
                var balance =
                    mViewModel.mPayMarginInfo.value?.walletBalance ?: BigDecimal.valueOf(0)
                val allMoney = mViewModel.mAllPrice.value ?: BigDecimal.valueOf(0)
                if (balance >= allMoney)
                    mViewModel.mPayType.value = 4
                else {
                    showCustomToast("钱包余额不足")
                }
            }
            R.id.lay_alipay -> {
                mViewModel.mPayType.value = 2
            }
            R.id.lay_wechat -> {
                mViewModel.mPayType.value = 3
            }
            // Every method except 4 asks for pay info at once. Type 4 first requires an offer
            // coupon or an offer purchase when offerWay is 2 with no-deposit chosen, then goes
            // through getPayBeforeInfo and the password popup.
            R.id.tv_pay -> {
                if (mViewModel.mPayType.value != 4) {
                    mViewModel.checkPayInfo(mContext)
                    return
                }
                if (mViewModel.mPayMarginInfo.value?.offerWay == 2 && mViewModel.mIsCheckNoMargin.value == true && mViewModel.mSelectOfferCoupon.value == null && mViewModel.mIsCheckOffer.value == false) {
                    showCustomToast("请选择议价券或购买议价券")
                    return
                }
                mViewModel.getPayBeforeInfo(mContext)
            }
            R.id.iv_explain, R.id.tv_explain -> {
                showExplain()
            }
            R.id.iv_bond_explain, R.id.tv_bond_explain -> {
                showExplain()
            }
            R.id.tv_bond_term_single, R.id.tv_bond_term_long, R.id.tv_charge_free, R.id.tv_charge_after -> {
                showCustomToast("当前不在该功能活动使用范围")
            }
            R.id.tv_charge_save -> {
                showCustomToast("当前不在该功能活动使用范围")
            }
        }
    }

    /**
     * Shows nothing until the explain text has loaded; the text uses the same "&%&" separator as
     * the margin effect lines.
     */
    private fun showExplain() {
        if (mViewModel.mMarginExplain.isEmpty()) return
        val explainList = mViewModel.mMarginExplain.split("&%&")
        ExplainPopupWindow(
            this, explainList
        ).setPopupGravity(Gravity.BOTTOM).showPopupWindow()
    }

    /**
     * Both buttons only close the dialog, so the payment simply stops. It is built on
     * ActivityListManager.top() rather than this activity.
     */
    private fun showSetPwDialog() {
        CustomDialog.Builder(ActivityListManager.top()).setTitle("提示")
            .setTitleTextColor(mContext.color(R.color.color_1f)).setTitleBold(true).setTitleTextSize(16)
            .setContent("您当前未设置支付密码\n请先设置支付密码后再支付").setContentTextColor(mContext.color(R.color.color_1f))
            .setContentTextSize(16).setBottomLeftContent("其他支付方式").setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog ->
                dialog.dismiss()
            }
            .setBottomRightContent("去设置").setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
            }.build().show()
    }

    /**
     * Delivered on the main thread because it touches the dialog and navigation. WeChat success
     * joins the shared confirmation step. On failure, the page moves to order status and closes
     * only when payStatus is 10, and stays open otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            EventBean.Type.PAY_WECHAT_FAIL -> {
                if (mViewModel.mPayMarginInfo.value?.payStatus == 10) {
                    ARouter.getInstance().build("/worker/orderStatus")
                        .withString("ORDER_NO", mOrderNo).navigation()
                    finish()
                }
            }
            else -> {}
        }
    }

    /**
     * Pairs with the register call in init so the finished activity stops receiving events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Request codes 1 and 2 match the voucher and offer pickers. A cancelled result changes
     * nothing. An OK result whose extra is not a WalletInfoCoupon clears the selection, which for
     * vouchers also recomputes the total.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mViewModel.mSelectVoucherCoupon.value =
                data?.getSerializableExtra("selectCoupon") as? WalletInfoCoupon
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            mViewModel.mSelectOfferCoupon.value =
                data?.getSerializableExtra("selectCoupon") as? WalletInfoCoupon
        }
    }
}
