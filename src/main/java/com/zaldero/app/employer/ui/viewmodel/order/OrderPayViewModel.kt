/*
 * Drives an order's payment screen: the view model calls EmployerOrderRepository and publishes the
 * results through MutableLiveData fields that the screen observes. For a quote payment,
 * checkPayInfo either creates a new payment or resumes an earlier one. Both paths store the
 * returned PayInfoBean in mPayInfo, and its payOrderNo is what queryPaySuccess later polls.
 * mOrderNo must be set before getOfferPayInfo or startPay, and mPayMarginInfo must be loaded
 * before checkPayInfo because it decides which path runs. Wherever the password in mPayPw is sent,
 * it goes as a lowercase MD5 digest.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.employer.bean.order.PayMarginInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import java.math.BigDecimal
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class OrderPayViewModel : BaseViewModel() {

    var mPayPw = MutableLiveData<String>()

    var mOrderNo = ""

    var mOrderPayResult = MutableLiveData<Boolean>()

    var mPayMarginInfo = MutableLiveData<PayMarginInfoBean>()

    var mSelectVoucherCoupon = MutableLiveData<WalletInfoCoupon>()

    var mAllPrice = MutableLiveData<BigDecimal>()

    /**
     * The start value 0 is rejected by checkPayInfo, so a type of 2, 3 or 4 must be chosen before
     * paying.
     */
    var mPayType = MutableLiveData(0)

    var mPayInfo = MutableLiveData<PayInfoBean>()

    var mXegPayStatus = MutableLiveData<Boolean>()

    var mPayBeforeInfo = MutableLiveData<PayBeforeInfo>()

    var mMarginEffect = MutableLiveData<String>()

    /**
     * This is a plain string, not LiveData, so setting it in getExplain notifies no observer; read
     * it only after that call has finished.
     */
    var mMarginExplain = ""

    /**
     * 支付状态
     */
    var mPayStatus = MutableLiveData<Boolean>()

    /**
     * 订单支付
     */
    fun orderPay(context: Context, orderNo: String) {
        // The same dialog serves both nested requests and is dismissed in every failure and
        // success branch, so it stays visible from order start until the callback request ends.
        val loading = LoadingDialog(context)
        loading.show()
        launch({
            EmployerOrderRepository.startPayOrder(orderNo)
        }, {
            loading.dismiss()
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            // This second request runs only after startPayOrder succeeds and passes it the
            // returned payOrderNo; its success sets mOrderPayResult and posts ORDER_PAY_SUCCESS on
            // EventBus for other subscribers.
            launch({
                EmployerOrderRepository.testPayCallback(it?.payOrderNo!!)
            }, {
                loading.dismiss()
                it.first?.let { msg ->
                    context.showCustomToast(msg)
                }
            }, {
                loading.dismiss()
                //支付成功
                mOrderPayResult.value = true
                EventBus.getDefault().run {
                    post(EventBean(EventBean.Type.ORDER_PAY_SUCCESS))
                }
                context.showCustomToast("支付成功")
            })
        })
    }

    /**
     * 报价支付信息
     */
    fun getOfferPayInfo(context: Context) {
        launchLoadingDialog(context, {
            EmployerOrderRepository.getOfferPayInfo(mOrderNo)
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            mPayMarginInfo.value = it
        })
    }

    /**
     * 报价支付
     */
    fun checkPayInfo(context: Context) {
        val type = mPayType.value
        // Any other value, including the initial 0 or null, shows a toast and sends no request.
        if (type != 4 && type != 2 && type != 3) {
            context.showCustomToast("请选择支付方式")
            return
        }
        // A new payment starts only when payStatus is 10 and productOrderId is "0"; for example,
        // payStatus 10 with productOrderId "123" resumes order "123" through againPay.
        if (mPayMarginInfo.value?.payStatus == 10 && mPayMarginInfo.value?.productOrderId == "0") {
            startPay(context)
        } else {
            againPay(context)
        }
    }

    /**
     * 之前支付未完成 继续支付流程
     */
    private fun againPay(context: Context) {
        launchLoadingDialog(context, {
            // A missing order id falls back to an empty string, and a missing pay type falls back
            // to 4.
            EmployerOrderRepository.againPay(mPayMarginInfo.value?.productOrderId ?: "", mPayType.value ?: 4)
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            mPayInfo.value = it
        })
    }

    /**
     * 报价支付
     */
    private fun startPay(context: Context) {
        // The list holds zero or one entry, the id of the selected voucher.
        val coupon = mutableListOf<String>()
        mSelectVoucherCoupon.value?.id?.let {
            coupon.add(it)
        }
        launchLoadingDialog(context, {
            // A null password is hashed as an empty string, and a null total is sent as zero.
            EmployerOrderRepository.startPayOrder(mOrderNo, coupon, mAllPrice.value ?: 0.toBigDecimal(), mPayType.value ?: 4, (mPayPw.value ?: "").toMd5().lowercase())
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
            // On failure, unless the error code is 2013 and while the same fresh-payment condition
            // still holds, the order status page opens for mOrderNo and the current screen closes;
            // the cast requires the context to be an Activity.
            if (it.second?.code != 2013 && mPayMarginInfo.value?.payStatus == 10 && mPayMarginInfo.value?.productOrderId == "0") {
                ARouter.getInstance().build("/employer/orderStatus").withString("ORDER_NO", mOrderNo).navigation()
                (context as Activity).finish()
            }
        }, {
            mPayInfo.value = it
        })
    }

    /**
     * 获取支付前信息
     */
    fun getPayBeforeInfo(context: Context) {
        launchLoadingDialog(context, {
            EmployerOrderRepository.getPayBeforeInfo()
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            mPayBeforeInfo.value = it
        })
    }

    /**
     * 平台支付
     */
    fun xegPay(context: Context, sign: String, tradeOrderNo: String) {
        launchLoadingDialog(context, {
            EmployerOrderRepository.xegPay((mPayPw.value ?: "").toMd5().lowercase(), sign, tradeOrderNo)
        }, {
            // Both outcomes write mXegPayStatus, so observers receive false on failure as well as
            // true on success.
            mXegPayStatus.value = false
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {
            mXegPayStatus.value = true
        })
    }

    fun getExplain(context: Context, type: Int) {
        launch({

            EmployerOrderRepository.getExplain(type)
        }, {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
        }, {

            // Type 104 fills the observable mMarginEffect; every other type goes to
            // mMarginExplain, where null is stored as an empty string.
            if (type == 104) {
                mMarginEffect.value = it
            } else {
                mMarginExplain = it ?: ""
            }
        })
    }

    /**
     * 轮询查询支付状态
     */
    fun queryPaySuccess(context: Context) {
        launch({
            EmployerOrderRepository.queryPaySuccess(mPayInfo.value?.payOrderNo ?: "")
        }, {
            // Both failure and a result that is not true wait 1.5 seconds and call again,
            // rereading mPayInfo each time; polling repeats until the repository returns true.
            delay(1500)
            queryPaySuccess(context)
        }, {
            if (it == true) {
                mPayStatus.value = true
            } else {
                delay(1500)
                queryPaySuccess(context)
            }
        })
    }

}
