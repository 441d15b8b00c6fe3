/*
 * Wallet screens use this view model to load balances, coupons, capital details and withdrawal
 * records, and to start recharges, offer-coupon payments, balance payments and withdrawals. Each
 * method passes a repository call to a base-class launcher together with an error callback and a
 * success callback. The success callback writes into one of the LiveData fields that the UI
 * observes. Most calls pick a worker or an employer endpoint by comparing the stored role with the
 * worker role. Form values the UI fills in, such as pay type, pay password, withdrawal amounts and
 * calendar, are read at call time.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.CapitalDetailBean
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.bean.wallet.CouponListBean
import com.zaldero.app.base.bean.wallet.OfferPayInfoBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.bean.wallet.WalletHomeBean
import com.zaldero.app.base.bean.wallet.WithdrawalInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.bean.WithdrawalRecordBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import com.zaldero.app.ui.repository.login.MyRepository as UserRepository
import com.zaldero.app.ui.repository.wallet.WalletRepository
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.delay
import java.math.BigDecimal
import java.util.Calendar

/**
 * Holds shared form state and results, so a payment flow that spans several calls, such as
 * recharge followed by queryPaySuccess, must use the same instance.
 */
class WalletViewModel : BaseViewModel() {

    var isExpend = false
    var mWalletDetailId: String? = ""
    /**
     * Set by the UI and sent unchanged as the withdrawal amount in applyWithdraw.
     */
    var mWithdrawalMoney = BigDecimal(0)
    /**
     * The service fee; applyWithdraw rounds it up to two decimals before sending it.
     */
    var mServiceMoney = BigDecimal(0)
    /**
     * Defaults to the moment of creation; getListWalletDetail sends its timeInMillis, so the UI
     * moves it to choose the period.
     */
    var mCalendar: Calendar = Calendar.getInstance()
    /**
     * Raw pay password from the input; xegPay and applyWithdraw hash it with toMd5 and lowercase
     * it before sending.
     */
    var mPayPw = MutableLiveData<String>()
    /**
     * Read once when the view model is built, so a later role change is not seen. If MMKV returns
     * null or the key is absent, the role is null and every role switch takes the employer branch.
     */
    val mRole = MMKV.defaultMMKV()?.getString("user_type", null)
    /**
     * Screen filter for the capital list; 0 is also the fallback when the value is null.
     */
    var mCapitalScreenType = MutableLiveData<Int>(0)
    val mCapitalList = MutableLiveData<List<CapitalListBean>>()
    /**
     * Starts at 0, which submitOfferCouponPayInfo rejects, so the user must pick a pay type first.
     */
    var mPayType = MutableLiveData(0)
    var mWithdrawalType = MutableLiveData<Int>()
    var mOfferPayInfo = MutableLiveData<OfferPayInfoBean>()
    /**
     * Single-shot event, so a payment result is delivered once and not replayed on a configuration
     * change; queryPaySuccess reads its payOrderNo.
     */
    var mPayInfo = SingleLiveEvent<PayInfoBean>()
    var mWalletHomeBean = MutableLiveData<WalletHomeBean>()
    var mCouponListBean = MutableLiveData<CouponListBean>()
    var mWithdrawalInfo = MutableLiveData<WithdrawalInfoBean>()
    var mXegPayStatus = MutableLiveData<Boolean>()
    var mPayBeforeInfo = MutableLiveData<PayBeforeInfo>()
    var mWithdrawalStatus = MutableLiveData<Boolean>()
    var mCapitalDetailInfo = MutableLiveData<CapitalDetailBean>()
    var mWithdrawalHint = MutableLiveData<String>()
    var mOfferEffect = MutableLiveData<String>()
    /**
     * Plain copy of the last offer explanation, with null stored as an empty string, for callers
     * that need it without observing.
     */
    var mOfferExplain = ""
    var mPayStatus = SingleLiveEvent<Boolean>()
    var mWithdrawalRecordBean = SingleLiveEvent<WithdrawalRecordBean>()
    var mWithdrawalRecordErrorMsg=  SingleLiveEvent<String>()
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()
    var mSupplementaryError= SingleLiveEvent<String>()
    /**
     * Loads the payment info of the offer coupon.
     */
    fun getOfferCouponPayInfo(context: Context){
        launchLoadingDialog(context, {
            WalletRepository.getOfferCouponPayInfo()
        }, {
            // The error callback receives an object whose first member holds an optional message;
            // only a non-null message is shown.
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            mOfferPayInfo.value = it
        })
    }

    /**
     * Submits the offer coupon payment; pay type must be 2, 3 or 4.
     */
    fun submitOfferCouponPayInfo(context: Context){
        val payType = mPayType.value
        // Only pay types 2, 3 and 4 reach the server; any other value, including the initial 0,
        // shows a toast instead.
        if (payType == 4 || payType == 2 ||payType == 3){
            // Without an activityId from getOfferCouponPayInfo, nothing is sent and no message is
            // shown.
            mOfferPayInfo.value?.activityId?.let {
                launchLoadingDialog(context, {
                    WalletRepository.submitOfferCouponPayInfo(mPayType.value!!, mOfferPayInfo.value?.activityId!!)
                }, {
                    it.first?.let { msg ->
                        context.showCustomToast(msg)
                    }
                }, {
                    mPayInfo.value = it
                })
            }
        }else{
            context.showCustomToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f")
        }
    }

    /**
     * Loads the wallet home info for the current role.
     */
    fun getWalletInfo(context: Context){
        launchLoadingDialog(context, {
            if (mRole == RoleEnum.WORKER.role){
                WalletRepository.getWalletInfo()
            }else{
                WalletRepository.getEmployerWalletInfo()
            }
        },{
            // Clears the old data on failure so observers can show an empty or error state instead
            // of stale balances.
            mWalletHomeBean.value = null
            it.first?.let {
                context.showCustomToast(it)
            }
        },{
            mWalletHomeBean.value = it
        })
    }


    /**
     * Loads the coupon list for the current role.
     * @param lay SwipeRefreshLayout
     * @param isBeOverdue Boolean
     */
    fun getListCoupon(lay: SwipeRefreshLayout, context: Context, isBeOverdue: Boolean = false){
        // Runs through the swipe-refresh launcher instead of a dialog, so the pull-to-refresh
        // indicator is tied to this request.
        launchSwipeRefresh(lay, {
            if (mRole == RoleEnum.WORKER.role){
                WalletRepository.getListCoupon(isBeOverdue)
            }else{
                WalletRepository.getEmployerListCoupon(isBeOverdue)
            }
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mCouponListBean.value = it
        })
    }

    /**
     * Recharges the wallet; pay type defaults to 3.
     * @param content String
     */
    fun rechargeWallet(context: Context, content: String) {
        launchLoadingDialog(context, {
            if (mRole == RoleEnum.WORKER.role) {
                // The fallback of 3 applies only if mPayType was set to null, because it starts at
                // 0; a stored 0 is sent as it is.
                val payType = mPayType.value ?: 3
                WalletRepository.rechargeWallet(content, payType)
            } else {
                val payType = mPayType.value ?: 3
                WalletRepository.rechargeEmployerWallet(content, payType)
            }
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mPayInfo.value = it
        })
    }

    /**
     * Loads the capital detail list of the selected month and screen type.
     * @param context Context
     * @param lay SwipeRefreshLayout
     */
    fun getListWalletDetail(context: Context, lay:SwipeRefreshLayout) {
        launchSwipeRefresh(lay, {
            if (mRole == RoleEnum.WORKER.role) {
                // The screen type falls back to 0 if it is null.
                WalletRepository.getListWalletDetail(mCalendar.timeInMillis, mCapitalScreenType.value ?: 0)

            } else {
                WalletRepository.getEmployerListWalletDetail(mCalendar.timeInMillis,  mCapitalScreenType.value ?: 0)
            }

        },  {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mCapitalList.value = it
        })
    }

    /**
     * Loads the withdrawal info.
     * @param context Context
     */
    fun getWithdrawInfo(context: Context) {
        launchLoadingDialog(context, {
            if (mRole == RoleEnum.WORKER.role) {
                WalletRepository.getWithdrawInfo()
            } else {
                WalletRepository.getEmployerWithdrawInfo()
            }

        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mWithdrawalInfo.value = it
        })
    }


    /**
     * Loads the info needed before paying.
     */
    fun getPayBeforeInfo(context: Context){
        launchLoadingDialog(context, {
            if (mRole == RoleEnum.WORKER.role) {
                WorkerRepository.getPayBeforeInfo()
            } else {
                EmployerOrderRepository.getPayBeforeInfo()
            }
        },{
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mPayBeforeInfo.value = it
        })
    }


    /**
     * Pays with the wallet balance using the entered pay password.
     */
    fun xegPay(context: Context, sign: String, tradeOrderNo: String) {
        launchLoadingDialog(context, {
            // A null password is sent as the hash of an empty string. Success only sets
            // mXegPayStatus to true, and a failure only shows a toast.
            WorkerRepository.xegPay(mPayPw.getValue().orEmpty().toMd5().toLowerCase(), sign, tradeOrderNo)
        },  {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
          mXegPayStatus.value = true
        })
    }


    /**
     * Sends a withdrawal for the current role. openId and appAuthToken are passed through as given
     * and both default to null. The outcome is published as true or false on mWithdrawalStatus.
     */
    fun applyWithdraw(context: Context, openId: String? = null, appAuthToken: String? = null){
        launchLoadingDialog(context, {
            val payPw = mPayPw.getValue().orEmpty().toMd5().toLowerCase()
            // ROUND_UP at scale 2 always rounds away from zero, so a fee of 1.231 becomes 1.24 and
            // 1.2 becomes 1.20.
            val roundingMoney = mServiceMoney.setScale(2, BigDecimal.ROUND_UP)
            when(mRole){
                // The withdrawal type falls back to 4 when the UI has not set one.
                RoleEnum.WORKER.role -> WalletRepository.applyWithdraw(openId, appAuthToken, payPw, mWithdrawalMoney, roundingMoney, mWithdrawalType.value ?: 4)
                else -> WalletRepository.applyWithdrawEmployer(openId, appAuthToken, payPw, mWithdrawalMoney, roundingMoney, mWithdrawalType.value ?: 4)
            }
        }, {
            // An explicit false lets the screen react to a failed withdrawal, not only to success.
            mWithdrawalStatus.value = false
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mWithdrawalStatus.value = true
        })
    }

    /**
     * Withdraws to WeChat: the server exchanges the authorization code for the openid (the app
     * secret stays on the server), then the withdrawal is applied to that openid.
     */
    fun applyWechatWithdraw(context: Context, appId: String, code: String) {
        launchLoadingDialog(context, {
            // Starts a second loading-dialog request only after the openid arrives.
            UserRepository.getWechatOpenid(appId, code)
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            // The openid is passed as applyWithdraw's first argument, so appAuthToken stays null
            // on this path.
            applyWithdraw(context, it)
        })
    }

    fun getWalletDetail(context: Context, walletDetailId: String?){
        launchLoadingDialog(context, {
            if (mRole == RoleEnum.WORKER.role) {
                WalletRepository.getWalletDetail(walletDetailId)
            } else {
                WalletRepository.getEmployerWalletDetail(walletDetailId)
            }
        },{
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        },{
            mCapitalDetailInfo.value = it
        })
    }

    /**
     * Loads the explanation text of the given type.
     * @param type Int
     */
    fun getExplain(context: Context, type: Int){
        // Uses the plain launcher, so no loading dialog is shown while the text loads.
        launch({
            getExplainRequest(type)
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            // Type 1 fills the withdrawal hint; any other type is treated as the offer explanation
            // and fills both offer fields.
            if (type == 1) {
                mWithdrawalHint.value = it
            } else {
                mOfferExplain = it ?: ""
                mOfferEffect.value = it
            }
        })
    }

    /**
     * Polls every 1.5 s until the payment is reported successful.
     */
    fun queryPaySuccess(context: Context) {
        launch({
            // Uses the pay order from the latest mPayInfo, so a recharge or offer payment must
            // have succeeded first; without one, an empty order number is queried.
            val payNo = mPayInfo.value?.payOrderNo ?: ""
            EmployerOrderRepository.queryPaySuccess(payNo)
        },  {
            delay(1500L)
            queryPaySuccess(context)
        }, {
            if (it == true) {
                // mPayStatus is a single-shot event, so the success screen is triggered once.
                mPayStatus.value = true
            } else {
                delay(1500L)
                queryPaySuccess(context)
            }
        })
    }


    /**
     * Loads the withdrawal records.
     * @param swipeRefreshLayout SwipeRefreshLayout
     */
    fun getWithdrawRecord(swipeRefreshLayout: SwipeRefreshLayout?) {
        launch({
            when(mRole){
                RoleEnum.WORKER.role -> WalletRepository.getWithdrawRecord()
                else -> WalletRepository.getEmployerWithdrawRecord()
            }
        }, {
            // The refresh indicator is stopped on both failure and success. A null message is
            // still posted, so observers of the error event must handle null.
            swipeRefreshLayout?.isRefreshing = false
            mWithdrawalRecordErrorMsg.value = it.first
        }, {
            swipeRefreshLayout?.isRefreshing = false
            mWithdrawalRecordBean.value = it
        })
    }

    /**
     * Loads the supplementary info for the current role.
     */
    fun getSupplementary(context:Context) {
        launchLoadingDialog(context,{
           when(mRole){
               RoleEnum.WORKER.role -> MyRepository.workerGetSupplementary()
               else -> MyRepository.employerGetSupplementary()
           }
        },{
            // Failure clears the detail and also posts the message to mSupplementaryError, so the
            // screen can show it in addition to the toast.
            mSupplementaryDetail.value = null
            it.first?.let {
                mSupplementaryError.value =it
                context.showCustomToast(it)
            }
        },{
            mSupplementaryDetail.value = it
        })

    }

}
