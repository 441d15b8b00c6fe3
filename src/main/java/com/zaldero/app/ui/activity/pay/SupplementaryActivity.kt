/*
 * Loads a supplementary payment detail through WalletViewModel and shows one of two layouts: a
 * pay-due layout when the amount is above zero, or a settled layout otherwise. Both layouts sit
 * above a collapsible list of deduction items. Tapping a payment method writes 2 (Alipay) or 3
 * (WeChat) into mPayType, and the recharge button asks the view model for payment info. The
 * mPayInfo observer then hands that info to ThirdPartyManager for the selected channel. Success
 * comes back through either the Alipay callback or a PAY_WECHAT_SUCCESS EventBus event; both lead
 * to queryPaySuccess, and a true mPayStatus reloads the detail.
 */
package com.zaldero.app.ui.activity.pay

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.ui.adapter.DeductionAdapter
import com.zaldero.app.ui.viewmodel.WalletViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.math.BigDecimal

/**
 * 补款界面
 */
class SupplementaryActivity : BaseFloatActivity(), View.OnClickListener {
    /**
     * Holds the state this screen reacts to: pay type, pay info, pay status, detail, error and the
     * isExpend flag.
     */
    private val mViewModel: WalletViewModel by lazy {
        createViewModel(WalletViewModel::class.java)
    }
    private val mAdapter: DeductionAdapter by lazy {
        DeductionAdapter()
    }

    /**
     * Shown while a completed payment is being confirmed, and dismissed only by the mPayStatus
     * observer.
     */
    private val  loadingDialog:LoadingDialog by lazy {
        LoadingDialog(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.lay_expend)?.setOnClickListener(this)
        findViewById<Layer>(R.id.lay_wechat)?.setOnClickListener(this)
        findViewById<Layer>(R.id.lay_alipay)?.setOnClickListener(this)
        findViewById<ShapeButton>(R.id.btn_recharge)?.setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_return_home)?.setOnClickListener(this)

        // Value 2 checks the Alipay icon and 3 checks the WeChat icon; any other value leaves both
        // icons as they are.
        mViewModel.mPayType.observe(this) {
            if (it == null) return@observe
            when (it) {
                2 -> {
                    findViewById<ImageView>(R.id.iv_wechat_pay_check).setImageResource(R.drawable.ic_unchecked)
                    findViewById<ImageView>(R.id.iv_alipay_check).setImageResource(R.drawable.ic_checked)
                }
                3 -> {
                    findViewById<ImageView>(R.id.iv_wechat_pay_check).setImageResource(R.drawable.ic_checked)
                    findViewById<ImageView>(R.id.iv_alipay_check).setImageResource(R.drawable.ic_unchecked)
                }
                else -> {

                }
            }
        }
        mViewModel.mPayInfo.observe(this) {
            if (it == null) return@observe
            // The channel is read when the pay info arrives, so it follows whatever selection is
            // current at that moment.
            when (mViewModel.mPayType.value) {
                2 -> {
                    // A null payInfo is passed as an empty string. Only a successful result starts
                    // confirmation; a failure leaves the screen unchanged.
                    ThirdPartyManager.aliPay(this, it.payInfo ?: "") { isSuccess ->
                        if (isSuccess){
                            loadingDialog.show()
                            mViewModel.queryPaySuccess(mContext )
                        }
                    }
                }
                3 -> {
                    // The WeChat pay info is parsed as a JSON object, and every key below must be
                    // present or getString throws. The outcome arrives later as an EventBus event,
                    // not here.
                    val payInfo = JSONObject(it.payInfo ?: "")
                    ThirdPartyManager.wxPay(
                        appId = payInfo.getString("appid"),
                        partnerId = payInfo.getString("partnerid"),
                        prepayId = payInfo.getString("prepayid"),
                        nonceStr = payInfo.getString("noncestr"),
                        timestamp = payInfo.getString("timestamp"),
                        packageStr = payInfo.getString("package"),
                        sign = payInfo.getString("sign"),
                    )
                }
                else -> {}
            }
        }
        // Only true is acted on; false or null leaves the loading dialog showing.
        mViewModel.mPayStatus.observe(this){
            if (it==true){
                loadingDialog.dismiss()
                showCustomToast("充值成功")
                // Reloading the detail refreshes the amount and the list; once the amount reaches
                // zero, the settled layout appears.
                mViewModel.getSupplementary(mContext)
            }
        }
        mViewModel.mSupplementaryError.observe(this) {
            if (it == null) return@observe
            mXEGMultiState?.showErrorState(it)
        }
        mViewModel.mSupplementaryDetail.observe(this) {
            if (it == null) return@observe
            mXEGMultiState?.showCommonState(false)
            // An amount at or below zero counts as settled. For example, 0 compared to 0 returns
            // 0, which takes this branch and hides the bottom bar and the recharge button.
            if (it.money.compareTo(BigDecimal(0))<=0){
                findViewById<ConstraintLayout>(R.id.lay_pay_ing).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.lay_pay_up).visibility = View.VISIBLE
                findViewById<Layer>(R.id.lay_bottom).visibility = View.GONE
                findViewById<ShapeButton>(R.id.btn_recharge).visibility = View.GONE
                findViewById<Layer>(R.id.lay_bottom).setPadding(0,0,0,0)
            }else{
                findViewById<ConstraintLayout>(R.id.lay_pay_ing).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.lay_pay_up).visibility = View.GONE
                findViewById<Layer>(R.id.lay_bottom).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_money).text = it.money.toMoney()

            mAdapter.setList(it.voList)
            // With three or fewer items, layer_data is regrouped around the message and the list
            // and given 12dp padding, and the expand toggle is hidden because there is nothing
            // more to reveal.
            if (it.voList.size <= 3) {
                findViewById<Layer>(R.id.layer_data).setReferencedIds(
                    intArrayOf(
                        R.id.tv_detail_msg,
                        com.zaldero.team.R.id.rv_order,
                    )
                )
                findViewById<Layer>(R.id.layer_data).setPadding(12.toDp(),12.toDp(),12.toDp(),12.toDp())
                (findViewById<TextView>(R.id.tv_msg_pay_type).layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    24.toDp()
                findViewById<LinearLayout>(R.id.lay_expend).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.lay_expend).visibility = View.VISIBLE
            }
            // The visible row count is every item when expanded, otherwise at most 3. For example,
            // 5 collapsed items give 3, and 2 items give 2.
            mAdapter.itemCount = if (mViewModel.isExpend) it.voList.size else minOf(3, it.voList.size)
        }
    }

    override fun init() {
        EventBus.getDefault().register(this)
        // The adapter is attached before the detail request, so arriving data fills a list that is
        // already bound.
        findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager().adapter = mAdapter
        mViewModel.getSupplementary(mContext)
        // WeChat is the default channel; the mPayType observer marks its icon checked.
        mViewModel.mPayType.value = 3
        // The loading state stays up until the detail observer or the error observer switches it.
        mXEGMultiState?.bindMultiSate(findViewById<NestedScrollView>(R.id.sv_content), null)
        mXEGMultiState?.showLoadingState()
    }

    override fun onClick(view: View) {
        // Rapid repeat taps are dropped for every clickable view handled here.
        if (view.isFastClick()) return
        when (view.id) {
            R.id.lay_expend -> {
                mViewModel.isExpend = !mViewModel.isExpend
                if (mViewModel.isExpend) {
                    findViewById<ImageView>(R.id.iv_expend).animate().rotation(-180f).setDuration(100)
                        .start()
                    findViewById<TextView>(R.id.tv_expend).text = "收起"
                } else {
                    findViewById<ImageView>(R.id.iv_expend).animate().rotation(0f).setDuration(100).start()
                    findViewById<TextView>(R.id.tv_expend).text = "展开"
                }
                // Collapsing sets the count to 3 without checking the list size; expanding with no
                // loaded detail gives 0.
                mAdapter.itemCount = if (mViewModel.isExpend) mViewModel.mSupplementaryDetail.value?.voList?.size ?: 0 else 3
            }
            com.zaldero.team.R.id.lay_alipay -> {
                mViewModel.mPayType.value = 2
            }
            com.zaldero.team.R.id.lay_wechat -> {
                mViewModel.mPayType.value = 3
            }
            R.id.btn_recharge -> {
                // The loaded amount is sent as a string; if the detail or its money is null, the
                // click returns without a request.
                mViewModel.rechargeWallet(mContext, mViewModel.mSupplementaryDetail.value?.money?.toString() ?: return)
            }
            R.id.tv_return_home->{
                // 跳转首页
                ARouter.getInstance().build("/app/home").withString("action", "jump_home").navigation()
            }
            else -> {}
        }
    }

    /**
     * 界面状态
     */
    override fun isOpenMultiView(): Boolean {
        // Returning true enables mXEGMultiState, which init and the observers use to switch
        // between loading, error and content.
        return true
    }

    override fun getContentView() = R.layout.activity_supplementary

    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.PAY_WECHAT_SUCCESS -> {
                loadingDialog.show()
                mViewModel.queryPaySuccess(mContext)
            }
            else -> {}
        }
    }
}
